package com.google.android.gms.ads;

/** Stand-in for the ad SDK's load error. */
public final class LoadAdError {
    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
