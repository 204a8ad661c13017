package lumo.kanottob;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import app.screens.ActivityClickListener;
import app.screens.AdInitListener;
import app.screens.AdsStartCallback;
import app.tasks.Storage;
import app.ui.dialog.PromptCountdownTimer;

import base.BaseActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;

import text.StringDecoder;

/**
 * The launcher's splash. It starts the ads, stores the default server, fills its progress bar and
 * opens the home screen once the start checks have passed and the loading time is over.
 */
public class loem extends BaseActivity {
    /** Nine 500 ms ticks and the finish, each adding 10, fill the bar to 100. */
    public static final long DURATION = 4500L;

    public int progress;
    public LinearProgressIndicator progressIndicator;
    public PromptCountdownTimer timer;
    /** Set when the start ad is done (AdsStartCallback). */
    public boolean checksPassed;
    /** Set when the loading time is over or the app-open ad is closed. */
    public boolean dataLoaded;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        progressIndicator = findViewById(R.id.splash_progress);
        findViewById(R.id.splash_language).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.splash_privacy).setOnClickListener(new ActivityClickListener(this, 1));

        MobileAds.initialize(this, new AdInitListener(this));
        // Stores the default server when at most one preset is stored, then shows the start ad.
        new AdsStartCallback(this).initAds(false);

        timer = new PromptCountdownTimer(this, DURATION);
        timer.start();
        // A screen opened from here (language list, web page) holds the home screen back until
        // the user comes back.
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                openNextIfReady();
            }
        });
    }

    /**
     * Drops the apps that are no longer installed from the stored split-tunnelling list, so the
     * tunnel is never handed a package that Android does not know.
     */
    public final void filterPackageList() {
        String key = StringDecoder.decode(-16131960313345L);
        ArrayList<String> packages = Storage.getInstance().getStringList(key);
        ArrayList<String> installed = new ArrayList<>();
        PackageManager pm = getPackageManager();
        for (String packageName : packages) {
            try {
                pm.getPackageInfo(packageName, 0);
                installed.add(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // gone: left out
            }
        }
        if (installed.size() != packages.size()) {
            Storage.getInstance().putStringList(key, installed);
        }
    }

    /** Opens the home screen once both flags are set and the splash is in front; it then closes. */
    public final void openNextIfReady() {
        if (checksPassed && dataLoaded && !isFinishing()
                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            startActivity(new Intent(this, heuon.class));
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
