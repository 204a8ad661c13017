/*
 * Lifecycle observer that acts only in onStart and onStop; the other four callbacks are empty. On
 * start it starts the session tracker when ServiceHolder.instance is set, then may launch a
 * ShowAppOpenTask on application.scope for the application's current activity. On stop it stops
 * that same tracker under the same guard.
 */
package app.lifecycle;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.Khoahongsamak;
import app.settings.AppSettings;

import async.Launcher;

import com.speedcheck.android.Back;

import core.SessionTracker;

import lumo.kanottob.loem;

import service.ServiceHolder;

import state.UserState;

/** Lifecycle observer for app-open ads. */
/** {@link DefaultLifecycleObserver} hiện quảng cáo mở app khi ứng dụng chuyển về nền trước. */
public final class AppOpenObserver implements DefaultLifecycleObserver {

  public final Khoahongsamak application;

  public AppOpenObserver(Khoahongsamak app) {
    application = app;
  }

  @Override
  public void onCreate(LifecycleOwner owner) {}

  @Override
  public void onResume(LifecycleOwner owner) {}

  @Override
  public void onPause(LifecycleOwner owner) {}

  @Override
  public void onDestroy(LifecycleOwner owner) {}

  @Override
  public void onStart(LifecycleOwner owner) {
    // The tracker is used only once ServiceHolder.instance exists, and onStop checks the same
    // condition, so start and stop calls stay paired.
    if (ServiceHolder.instance != null) {
      SessionTracker tracker = Back.f;
      if (tracker != null) {
        tracker.start();
      }
    }

    // currentActivity is a reference whose get() can also return null, so a missing reference and
    // an emptied one both end up as null here.
    Activity topActivity =
        (application.currentActivity == null) ? null : (Activity) application.currentActivity.get();
    // Skips the task in four cases: there is no activity, the top activity is a loem, neither
    // AppSettings.isProtected() nor UserState.subscribed holds, or the last decimal digit of flags
    // is 0. For example, flags 30 skips and flags 31 continues.
    if (topActivity == null
        || topActivity instanceof loem
        || !(AppSettings.isProtected() || UserState.subscribed)
        || AppSettings.getSettings().flags % 10 == 0) {
      return;
    }

    // Launches the task through Launcher.launch on application.scope; the task receives the top
    // activity and the application.
    Launcher.launch(
        application.scope,
        null,
        new ShowAppOpenTask(topActivity, application, null),
        3);
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    // Uses the same guard as onStart so that a stop is only sent where a start could have been.
    if (ServiceHolder.instance != null) {
      SessionTracker tracker = Back.f;
      if (tracker != null) {
        tracker.stop();
      }
    }
  }
}
