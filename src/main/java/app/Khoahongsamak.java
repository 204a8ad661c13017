package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdKeys;
import ads.AppOpenAdManager;
import ads.InterstitialAdHolder;

import app.lifecycle.AppOpenObserver;

import async.TaskScope;

import callbacks.Action;

import com.speedcheck.android.Back;

import core.AdsCallback;
import core.ResultListener;

import java.lang.ref.WeakReference;

import sdk.SdkRegistry;

import service.ServiceHolder;

import ui.DispatcherHolder;

/** The application; it keeps itself in instance for code that has no context at hand. */
public class Khoahongsamak extends Application implements Application.ActivityLifecycleCallbacks {
    public static Khoahongsamak instance;

    /** The activity last created, started or resumed, weakly held so that a finished one can go. */
    public WeakReference<Activity> currentActivity;
    /** The app-wide scope, on the main thread. */
    public final TaskScope scope = new TaskScope(DispatcherHolder.dispatcher);

    public final AppOpenAdManager admobAppOpen = new AppOpenAdManager(AdKeys.DEFAULT_KEY);
    // The interstitial tiers 1, 2, 3 and the rest (the tens digit of the settings' ad values).
    public final InterstitialAdHolder admobInterstitialGood = new InterstitialAdHolder(AdKeys.DEFAULT_KEY);
    public final InterstitialAdHolder admobInterstitialMedium = new InterstitialAdHolder(AdKeys.DEFAULT_KEY);
    public final InterstitialAdHolder admobInterstitialFull = new InterstitialAdHolder(AdKeys.DEFAULT_KEY);
    public final InterstitialAdHolder admobInterstitialBad = new InterstitialAdHolder(AdKeys.DEFAULT_KEY);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        // The speed-check SDK; AppOpenObserver starts and stops its session tracker.
        SdkRegistry.back = new Back();
        ServiceHolder.instance = SdkRegistry.back;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppOpenObserver(this));
    }

    /** The holder of an ad tier; tier 0 has none. */
    public final InterstitialAdHolder interstitial(int tier) {
        switch (tier) {
            case 0:
                return null;
            case 1:
                return admobInterstitialGood;
            case 2:
                return admobInterstitialMedium;
            case 3:
                return admobInterstitialFull;
            default:
                return admobInterstitialBad;
        }
    }

    /**
     * Gets the tier's interstitial ready, then runs the action, which shows it (heuon's
     * showAdThenConnect); a failed load runs the action all the same.
     */
    public final void showAd(Action action, int tier) {
        InterstitialAdHolder holder = interstitial(tier);
        if (holder == null) {
            action.onAction();
            return;
        }
        holder.load(this, action::onAction);
    }

    /** Loads and shows the start ad of the given tier over the current activity, then goes on. */
    public final void showStartAd(AdsCallback callback, int mode) {
        InterstitialAdHolder holder = interstitial(mode);
        Activity top = currentActivity == null ? null : currentActivity.get();
        if (holder == null || top == null) {
            callback.onComplete();
            return;
        }
        holder.load(this, () -> holder.show(top, shown -> callback.onComplete()));
    }

    public final void showAdIfAvailable(Activity activity, ResultListener listener) {
        admobAppOpen.show(activity, listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The splash asks for its start ad (showStartAd) while it is being created.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
