package com.google.android.gms.internal.measurement;

/** Assertions, and the device checks that the home screen and the emoji font need. */
public final class AssertHelpers {
    /** Throws an AssertionError with the formatted message when the condition is false. */
    public static void hardAssert(boolean condition, String message, Object... args) {
        if (!condition) {
            fail(message, args);
        }
    }

    /** Always throws an AssertionError with the formatted message; it never returns. */
    public static void fail(String message, Object... args) {
        throw new AssertionError(String.format(message, args));
    }

    /** True when the device has a connected network. */
    public static boolean isNetworkConnected(android.content.Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }


    /** The emoji font config of the device's font provider, or null when no provider exists. */
    public static emoji.FontConfig loadFontConfig(android.content.Context context) {
        return emoji.FontConfig.create(context);
    }
}
