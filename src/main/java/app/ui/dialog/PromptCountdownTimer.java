/*
 * Runs two kinds of countdown in one CountDownTimer subclass; the constructor fixes kind, and each
 * callback casts owner back. For PromptDialog it runs 3 s in 1 s ticks, shows the remaining
 * seconds in timerView, and at the end turns that view into the continue button. For the loem
 * screen it runs for the given time in 500 ms ticks, adding 10 to progress each time. It cancels
 * itself to show an app-open ad once one is available. If no ad appears, onFinish marks the data
 * as loaded and asks the screen to move on.
 */
package app.ui.dialog;

import ads.AppOpenAdManager;

import android.app.Application;
import android.os.CountDownTimer;

import app.Khoahongsamak;
import app.screens.DialogResultListener;
import strings.StringDecoder;

import lumo.R;
import lumo.kanottob.loem;

// kind 0 counts down the prompt dialog's close button; kind 1 advances the loading progress
// and hands over to the app-open ad as soon as one is available.
public final class PromptCountdownTimer extends CountDownTimer {
    public final int kind;
    public final Object owner;

    public PromptCountdownTimer(PromptDialog dialog) {
        super(3000L, 1000L);
        this.kind = 0;
        this.owner = dialog;
    }

    /**
     * j is the duration in milliseconds. For example, 5000 gives about ten ticks of +10 progress,
     * and onFinish adds 10 more.
     */
    public PromptCountdownTimer(loem screen, long j) {
        super(j, 500L);
        this.kind = 1;
        this.owner = screen;
    }

    public final void onFinish() {
        switch (kind) {
            case 0: {
                PromptDialog dialog = (PromptDialog) owner;
                String dismissText = dialog.config.getString(R.string.prompt_continue);
                dialog.timerView.setText(dismissText);
                // This replaces the EmptyClickListener set in PromptDialog.onCreate, so the timer
                // view can dismiss the dialog only after the countdown.
                dialog.timerView.setOnClickListener(new ClickDispatcher(1, this));
                return;
            }
            default: {
                loem screen = (loem) owner;
                Application app = screen.getApplication();
                Khoahongsamak adsApplication = (Khoahongsamak) app;
                screen.progress += 10;
                screen.progressIndicator.setProgressCompat(screen.progress, true);
                if (adsApplication != null) {
                    AppOpenAdManager openAds = adsApplication.admobAppOpen;

                    if (openAds.isAdAvailable()) {
                        // cancel() stops further ticks before the ad is shown. The result listener
                        // gets code 1 here and code 0 from onTick.
                        cancel();
                        adsApplication.showAdIfAvailable(screen, new DialogResultListener(this, 1));
                        return;
                    }
                }
                // Reached only when no ad was shown, including when getApplication gives null.
                screen.dataLoaded = true;
                screen.openNextIfReady();
                return;
            }
        }
    }

    public final void onTick(long j) {
        switch (kind) {
            case 0: {
                PromptDialog dialog = (PromptDialog) owner;
                // Integer division plus one rounds up: 2999 ms shows 3 and 1999 ms shows 2, and
                // the value never drops below 1.
                long seconds = j / 1000L + 1L;
                String text = StringDecoder.decode(-7018039711233L) + seconds;
                dialog.timerView.setText(text);
                return;
            }
            default: {
                loem screen = (loem) owner;
                screen.progress += 10;
                screen.progressIndicator.setProgressCompat(screen.progress, true);
                Khoahongsamak app = (Khoahongsamak) screen.getApplication();
                if (app != null) {
                    AppOpenAdManager openAds = app.admobAppOpen;
                    // Without an ad the timer keeps ticking, and onFinish makes the final choice.
                    if (openAds.isAdAvailable()) {
                        cancel();
                        app.showAdIfAvailable(screen, new DialogResultListener(this, 0));
                    }
                }
                return;
            }
        }
    }
}
