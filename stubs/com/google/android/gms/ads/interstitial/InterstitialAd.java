package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/**
 * Stand-in for the ad SDK's interstitial ad. load() reaches no network and reports "no fill",
 * unless a test has put an ad in FullScreenAd.fill.
 */
public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        deliver(InterstitialAd.class, loadCallback);
    }
}
