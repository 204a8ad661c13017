package lumo.kanottob;

import app.settings.AppSettings;

import com.google.android.gms.internal.measurement.SharedState;

import config.BuildFlags;

import eventbus.EventBus;

/** Robolectric keeps statics between tests: this puts back the ones the home screen's tests use. */
final class AppStatics {
    static void reset() {
        SharedState.prefs = null;
        AppSettings.settings = null;
        BuildFlags.disconnected = true;
        EventBus.getDefault().subscriptions.clear();
    }
}
