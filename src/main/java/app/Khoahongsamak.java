package app;

import android.app.Application;

/** The application; it keeps itself in instance for code that has no context at hand. */
public class Khoahongsamak extends Application {
    public static Khoahongsamak instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
