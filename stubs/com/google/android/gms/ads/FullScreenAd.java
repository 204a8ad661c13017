package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in base of the ad SDK's full-screen ads: an ad that a test hands in shows nothing and is
 * dismissed at once, so the code goes on.
 */
public class FullScreenAd {
    public FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
