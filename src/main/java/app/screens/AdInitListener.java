/*
 * Reacts to mobile ads initialization completing by showing the application's app-open ad on the
 * loem activity, unless settings or user state rule it out.
 */
package app.screens;

import app.Khoahongsamak;
import app.settings.AppSettings;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import lumo.kanottob.loem;

import state.UserState;

/** Initialize App-open ads */
public final class AdInitListener implements OnInitializationCompleteListener {
  public final loem activity;

  public AdInitListener(loem activity) {
    this.activity = activity;
  }

  @Override
  public void onInitializationComplete(InitializationStatus status) {
    final Khoahongsamak app = (Khoahongsamak) activity.getApplication();
    // Without an application object there is nothing to show the ad through, so the method
    // returns.
    if (app == null) {
      return;
    }
    final int mode =
        AppSettings.getSettings().flags;
    // Skips the ad when the last decimal digit of flags is 0, when the user is premium, or when
    // neither isProtected() nor subscribed holds. Flags 25 passes the digit test; flags 20 does
    // not.
    if ((mode % 10) == 0
            || UserState.isPremium()
            || !(AppSettings.isProtected()
                || UserState.subscribed)) {
      return;
    }
    app.admobAppOpen.show(activity);
  }
}
