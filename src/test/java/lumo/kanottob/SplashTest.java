/*
 * Drives the loem activity through its start under Robolectric, with time advanced by idling the
 * paused main looper instead of waiting. Opening the activity writes the server profile list and
 * the current profile into preferences and prunes the stored package list. When its loading time
 * ends or an app-open ad is dismissed, it starts heuon and finishes. Its language and privacy
 * views start other activities. Each test reads results from the preferences and from the intents
 * recorded on the activity's shadow.
 */
package lumo.kanottob;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static text.StringDecoder.decode;

import android.app.Activity;
import android.content.Intent;
import app.Khoahongsamak;
import app.settings.*;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.measurement.SharedState;
import common.AppPrefs;
import config.ProfileStore;
import core.WebExtras;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The start job, from the launcher's splash into the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Both keys come from encoded constants. PACKAGES is built from the same value as
     * SplitTunnelTest.KEY, so both tests work on the same stored package list.
     */
    static final String SERVERS = decode(-4282145543681L), PACKAGES = decode(-16131960313345L);
    ActivityController<loem> controller;
    loem splash;

    @Before
    public void setUp() {
        // Clears the shared static state before each test, so lists and settings that one test
        // stored are not seen by the next.
        SharedState.prefs = null;
        AppSettings.settings = null;
    }

    void open() {
        // setup() runs create, start and resume. Each call builds a new activity and replaces the
        // fields, so a test that opens twice checks the later one.
        controller = Robolectric.buildActivity(loem.class).setup();
        splash = controller.get();
    }

    Intent waitFor(long ms) {
        // idleFor runs every main-looper task due within ms of simulated time; with 0 it runs only
        // tasks already due. getNextStartedActivity returns null when nothing was started, and it
        // consumes the intent it returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        return shadowOf(splash).getNextStartedActivity();
    }

    static Profile server(long id) {
        Profile profile = new Profile();
        profile.id = id;
        return profile;
    }

    static List<Long> storedIds() {
        List<Long> ids = new ArrayList<>();
        for (Profile profile : AppPrefs.getInstance().getList(Profile.class, SERVERS)) {
            ids.add(profile.id);
        }
        return ids;
    }

    @Test
    public void storesTheDefaultServerAndOpensTheHomeScreenWhenTheTimeIsOver() {
        open();
        // With nothing stored, exactly one profile, id -2, is saved and also becomes the current
        // one.
        assertEquals(Collections.singletonList(-2L), storedIds());
        assertEquals(-2L, ProfileStore.getCurrent().id);
        assertNull(waitFor(0)); // the start checks have passed, the loading time is not over

        // After 5000 ms the loading time is over: progress has reached 100, heuon has been started
        // and the splash is finishing.
        Intent next = waitFor(5000);
        assertEquals(heuon.class.getName(), next.getComponent().getClassName());
        assertEquals(100, splash.progress);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSinglePresetIsReplacedTwoStayAndUninstalledAppsLeaveTheSplitList() {
        // One stored profile counts as the preset and is replaced by the default -2. Two stored
        // profiles, set below, are both kept in their order.
        AppPrefs.getInstance().putList(SERVERS, Collections.singletonList(server(7)));
        open();
        assertEquals(Collections.singletonList(-2L), storedIds());

        AppPrefs.getInstance().putList(SERVERS, Arrays.asList(server(7), server(8)));
        // "gone.app" is not installed, so opening drops it and keeps only the app's own package.
        AppPrefs.getInstance().putStringList(PACKAGES, Arrays.asList("gone.app", RuntimeEnvironment.getApplication().getPackageName()));
        open();
        assertEquals(Arrays.asList(7L, 8L), storedIds());
        assertEquals(Collections.singletonList(splash.getPackageName()), AppPrefs.getInstance().getStringList(PACKAGES));
    }

    @Test
    public void loadedAdsAreKeptAndShownTheStartAdThenTheAppOpenAdThatEndsTheWait() {
        Khoahongsamak app = (Khoahongsamak) RuntimeEnvironment.getApplication();
        InterstitialAd start = new InterstitialAd();
        AppOpenAd ad = new AppOpenAd();
        AppSettings.getSettings().flags = 10; // the start ad's tier 1
        // The next InterstitialAd load takes this ad, once. A set callback shows that the splash
        // loaded it and attached its listener.
        FullScreenAd.fill = start;
        open();
        assertNotNull(start.callback);
        FullScreenAd.fill = ad;
        // The app-open ad is loaded through the application's holder before the timer ticks, so it
        // is ready when the splash checks for it.
        app.admobAppOpen.load(app);
        assertTrue(app.admobAppOpen.isAdAvailable());
        // Within 500 ms the app-open ad is shown and dismissed, which starts heuon early: progress
        // stands at 20, not 100.
        Intent next = waitFor(500);
        assertNotNull(ad.callback); // shown at the second tick, and closed at once by the stand-in
        assertEquals(heuon.class.getName(), next.getComponent().getClassName());
        assertEquals(20, splash.progress);
    }

    @Test
    public void theLanguageListAsksForAResultAndHoldsTheHomeScreenBackAndThePrivacyLinkOpensTheWebPage() {
        open();
        splash.findViewById(R.id.splash_language).performClick();
        // The language list is started for a result with request code 101. The home screen is held
        // back until that result comes in.
        ShadowActivity.IntentForResult language = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(phasa.class.getName(), language.intent.getComponent().getClassName());
        assertEquals(101, language.requestCode);
        controller.pause().stop(); // the list is in front: the splash waits past its time
        // With the splash stopped, 5000 ms pass without it finishing, because the time-out does
        // not move on while the list is in front.
        waitFor(5000);
        assertFalse(splash.isFinishing());
        shadowOf(splash).receiveResult(language.intent, Activity.RESULT_OK, new Intent());
        // Delivering the result and resuming lets the held-back start of heuon go through.
        controller.restart().resume();
        assertEquals(heuon.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        splash.findViewById(R.id.splash_privacy).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(vebsaith.class.getName(), page.getComponent().getClassName());
        // The privacy view opens vebsaith and passes the page address in the WebExtras.URL extra.
        assertEquals(decode(-12305144452609L), page.getStringExtra(WebExtras.URL));
    }
}
