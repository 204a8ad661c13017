/*
 * Static helpers that return the application instance as a context and show toasts through
 * ui.Toasts.
 */
package app.util;

import android.content.Context;

import app.Khoahongsamak;

public final class AppUtils {
    /** The application context. */
    public static Context getContext() {
        return Khoahongsamak.instance;
    }

    public static void showToast(Context context, String text) {
        ui.Toasts.show(context, text);
    }
}
