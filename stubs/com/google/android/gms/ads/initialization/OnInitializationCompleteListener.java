package com.google.android.gms.ads.initialization;

/** Stand-in for the ad SDK's start listener. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
