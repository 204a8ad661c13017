package app.util;

import android.content.Context;

import app.Khoahongsamak;

public final class AppUtils {
    /** The application context. */
    public static Context getContext() {
        return Khoahongsamak.instance;
    }
}
