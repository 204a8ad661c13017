package util;

import android.content.Context;

import org.greenrobot.eventbus.android.AndroidDependenciesDetector;

import ui.Toasts;

public final class Helpers {
    /** True when the Android SDK is there (EventBus's own check). */
    public static boolean isAndroidSdkAvailable() {
        return AndroidDependenciesDetector.isAndroidSDKAvailable();
    }

    public static void showToast(Context context, String text) {
        Toasts.show(context, text);
    }
}
