package com.google.android.gms.ads.initialization;

/** Stand-in for the ad SDK's start result; the stand-in SDK has no adapters to report. */
public interface InitializationStatus {
}
