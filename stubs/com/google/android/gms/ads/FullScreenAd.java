package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in base of the ad SDK's full-screen ads: an ad that a test hands in shows nothing and is
 * dismissed at once, so the code goes on. Loads reach no network and report "no fill", unless a
 * test's own call has put an ad in {@link #fill}: the next load of its type delivers it, once.
 */
public class FullScreenAd {
    /** The test's hook: an ad for the next load of its type to deliver; null (no fill) otherwise. */
    public static FullScreenAd fill;

    public FullScreenContentCallback callback;

    protected static <T extends FullScreenAd> void deliver(Class<T> type, AdLoadCallback<T> loadCallback) {
        if (type.isInstance(fill)) {
            T ad = type.cast(fill);
            fill = null;
            loadCallback.onAdLoaded(ad);
        } else {
            loadCallback.onAdFailedToLoad(new LoadAdError());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
