package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import core.ResultListener;

/** One interstitial ad unit: the loaded ad, if any, shown once and then loaded anew. */
public final class InterstitialAdHolder {
    public final String unitId;
    public InterstitialAd ad;

    public InterstitialAdHolder(String unitId) {
        this.unitId = unitId;
    }

    /** Loads an ad unless one is ready; done (may be null) runs once the load has ended either way. */
    public void load(Context context, Runnable done) {
        if (ad != null) {
            if (done != null) done.run();
            return;
        }
        InterstitialAd.load(context, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                ad = loaded;
                if (done != null) done.run();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (done != null) done.run();
            }
        });
    }

    /** Shows the ready ad and tells the listener true once it is closed; with none, false at once. */
    public void show(Activity activity, ResultListener listener) {
        InterstitialAd shown = ad;
        Context context = activity.getApplicationContext();
        if (shown == null) {
            listener.onResult(false);
            load(context, null);
            return;
        }
        ad = null;
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onResult(true);
                load(context, null);
            }
        });
        shown.show(activity);
    }
}
