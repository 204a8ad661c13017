package callbacks;

/** Runs once the ad that was asked for has loaded or could not load (Khoahongsamak.showAd). */
public interface Action {
    void onAction();
}
