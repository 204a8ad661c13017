package callbacks;

/** Runs once the ad that was asked for has closed or could not show (Khoahongsamak.showAd). */
public interface Action {
    void onAction();
}
