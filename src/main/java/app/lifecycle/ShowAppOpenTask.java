package app.lifecycle;

import android.app.Activity;

import app.Khoahongsamak;

import core.ResultListener;

/** Shows the app-open ad, when one is ready, over the activity that came to the foreground. */
public final class ShowAppOpenTask implements Runnable {
    public final Activity activity;
    public final Khoahongsamak application;
    /** Told whether the ad showed; may be null. */
    public final ResultListener listener;

    public ShowAppOpenTask(Activity activity, Khoahongsamak application, ResultListener listener) {
        this.activity = activity;
        this.application = application;
        this.listener = listener;
    }

    @Override
    public void run() {
        application.showAdIfAvailable(activity, listener);
    }
}
