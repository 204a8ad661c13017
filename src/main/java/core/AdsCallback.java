package core;

/** Told when the start ad is done, whether it showed or not. */
public interface AdsCallback {
    void onComplete();
}
