package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import core.ResultListener;

/** The app-open ad: the loaded ad, if any, shown once and then loaded anew. */
public final class AppOpenAdManager {
    public final String unitId;
    public AppOpenAd ad;

    public AppOpenAdManager(String unitId) {
        this.unitId = unitId;
    }

    public boolean isAdAvailable() {
        return ad != null;
    }

    public void load(Context context) {
        AppOpenAd.load(context, unitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd loaded) {
                ad = loaded;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                ad = null;
            }
        });
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    /**
     * Shows the ready ad and tells the listener (may be null) true once it is closed; with none it
     * says false at once and loads one for the next time.
     */
    public void show(Activity activity, ResultListener listener) {
        AppOpenAd shown = ad;
        Context context = activity.getApplicationContext();
        if (shown == null) {
            if (listener != null) listener.onResult(false);
            load(context);
            return;
        }
        ad = null;
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) listener.onResult(true);
                load(context);
            }
        });
        shown.show(activity);
    }
}
