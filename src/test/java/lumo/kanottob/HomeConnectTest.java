/*
 * Drives the heuon home screen's connect button end to end. A tap either stops early (no network,
 * no usable server, or an unsubscribed user) or starts LaunchVpn, which brings up a tunnel to the
 * loopback ServerSocket the test owns; an accepted socket shows that the tunnel dialed out. Events
 * posted to the EventBus update the status, timer, recent list and rating counter. Before each
 * test, setUp resets shared statics and stores one server profile pointing at that socket, and
 * only then builds the activity.
 */
package lumo.kanottob;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static text.StringDecoder.decode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import ads.InterstitialAdHolder;
import app.Khoahongsamak;
import app.settings.AppSettings;
import app.settings.Profile;
import app.ui.dialog.PromptDialog;
import app.ui.dialog.RateDialog;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import common.AppPrefs;
import config.ProfileConfig;
import config.ProfileStore;
import eventbus.EventBus;
import events.ConnectionEvent;
import events.TimerEvent;
import java.net.*;
import java.time.Duration;
import java.util.*;
import lumo.LaunchVpn;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import profiles.ProfileFactory;
import sdk.SdkRegistry;
import state.ConnectionState;
import state.UserState;
import tunnel.VpnTunnel;

/** The home screen's connect path, its state and timer, and LaunchVpn. */
@RunWith(RobolectricTestRunner.class)
public class HomeConnectTest {
    /**
     * Preference keys produced by decode; the tests seed and read the stored server list, the
     * recent list and the connection counter under them.
     */
    static final String SERVERS = decode(-4282145543681L), RECENT = decode(-4453944235521L), COUNT = decode(-5613585405441L);
    /**
     * Listens on a free loopback port, so a tunnel that reaches the stored profile's port is seen
     * through accept().
     */
    ServerSocket server;
    heuon home;

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps statics between tests, so they are reset before the activity or any
        // stored value is touched.
        AppStatics.reset();
        LaunchVpn.pendingProfile = null;
        // subscribed = true takes the paid path, so a tap connects without the prompt dialog that
        // unpaidTapShowsPromptWithCountdown covers.
        UserState.subscribed = true;
        ShadowVpnService.setPrepareResult(null); // the VPN permission is already granted
        // Port 0 asks for any free port with a backlog of 5. The 5 s timeout makes accept() throw
        // SocketTimeoutException and not block forever.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        server.setSoTimeout(5000);
        // Profile id 7 points at the socket's port; it is stored before the activity is built so
        // it is already there at the first tap.
        AppPrefs.getInstance().putList(SERVERS, Arrays.asList(new Profile(7, "127.0.0.1", server.getLocalPort(), 1, 0, 0, "", "", "de", "c", 1, 0, false)));
        home = Robolectric.buildActivity(heuon.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Stops any tunnel a test started before the socket it may be using is closed.
        VpnTunnel.stop();
        server.close();
        UserState.subscribed = false;
    }

    /**
     * Forces ready to true before clicking the connect button, then idles so the work the click
     * posts runs before assertions.
     */
    void tap() {
        home.ready = true;
        home.findViewById(R.id.ccycu).performClick();
        shadowOf(getMainLooper()).idle();
    }

    boolean hasStatus(int id) {
        return home.getString(id).equals(home.statusText.getText().toString());
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Consumes one started intent per call, so later calls see later starts or null.
     */
    Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Starts LaunchVpn with the intent the tap produced and accepts the tunnel's connection. It
     * then polls up to 100 times at 50 ms, about 5 s, idling the looper each time so posted status
     * updates reach the screen.
     */
    void connectsThroughVpnScreen() throws Exception {
        Robolectric.buildActivity(LaunchVpn.class, started()).setup();
        shadowOf(getMainLooper()).idle();
        // Waits at most the socket timeout and throws if the tunnel never connects.
        server.accept().close();
        for (int i = 0; i < 100 && !hasStatus(R.string.status_connected); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(hasStatus(R.string.status_connected));
    }

    void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Test
    public void statusIconConnectsThroughTheTunnel() throws Exception {
        tap();
        assertTrue(hasStatus(R.string.status_connecting));
        // Right after the tap, before LaunchVpn runs, the screen already shows connecting with the
        // progress indicator visible.
        assertEquals(View.VISIBLE, home.progressIndicator.getVisibility());
        connectsThroughVpnScreen();
        assertEquals(R.drawable.ic_connected, shadowOf(home.statusIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void connectBranches() throws Exception {
        // With no active network the tap stops at the connectivity check: a toast, the
        // disconnected status and no started activity.
        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tap();
        assertEquals(home.getString(R.string.nointernet), toast());
        assertTrue(hasStatus(R.string.status_disconnected));
        assertNull(started());
        shadowOf(cm).setActiveNetworkInfo(online);

        // The tens digit of adConfig picks the holder; a loaded one is shown at once.
        Khoahongsamak app = (Khoahongsamak) home.getApplication();
        // Holder order matches the indexes in the second column of the table below.
        InterstitialAdHolder[] holders = {app.admobInterstitialGood, app.admobInterstitialMedium, app.admobInterstitialFull, app.admobInterstitialBad};
        // Each pair is {adConfig, index of the holder whose ad gets used}. Tens digit 0 uses none
        // (-1), tens 1 to 3 pick holders 0 to 2, and tens 4 and 9 both pick holder 3; for example
        // 47 has tens digit 4 and uses admobInterstitialBad.
        for (int[] c : new int[][] {{5, -1}, {12, 0}, {21, 1}, {30, 2}, {47, 3}, {90, 3}}) {
            // Every holder gets a loaded ad before each tap, so only the holder whose ad was shown
            // ends up null.
            for (InterstitialAdHolder h : holders) h.ad = new InterstitialAd();
            AppSettings.getSettings().adConfig = c[0];
            tap();
            assertNotNull(started());
            // Only the expected holder's ad is null; the message names the adConfig under test.
            for (int i = 0; i < 4; i++) assertEquals("adConfig " + c[0], i == c[1], holders[i].ad == null);
        }

        // A custom server is stored and connected; a bad port gives up.
        String sep = decode(-9015199503873L);
        AppSettings.getSettings().adConfig = 0;
        // Joins address, port and three more fields with the decoded separator. The tap stores
        // this as the current profile with id -1 and connects to the test socket.
        AppSettings.getSettings().serverConfig = String.join(sep, "127.0.0.1", "" + server.getLocalPort(), "de", "c", "d");
        tap();
        assertEquals(-1L, ProfileStore.getCurrent().id);
        connectsThroughVpnScreen();
        // A non-numeric port "x" ends the tap with the not-ping toast and the disconnected status.
        AppSettings.getSettings().serverConfig = String.join(sep, "127.0.0.1", "x", "de", "c", "d");
        tap();
        assertEquals(home.getString(R.string.notPingServer), toast());
        assertTrue(hasStatus(R.string.status_disconnected));

        // No usable server (id 0): the same toast, and later taps skip the ad check.
        AppSettings.getSettings().serverConfig = "";
        // An empty stored server list, together with the empty serverConfig, leaves no usable
        // server.
        AppPrefs.getInstance().putList(SERVERS, new ArrayList());
        // Clears the earlier identical toast so the assertion can only pass on this tap's toast.
        ShadowToast.reset();
        tap();
        assertEquals(home.getString(R.string.notPingServer), toast());
        assertTrue(hasStatus(R.string.status_disconnected));
        assertFalse(home.adEnabled);
    }

    @Test
    public void connectedUpdatesRecentListCounterAndRating() {
        String p = decode(-8937890092545L);
        ArrayList<String> recent = new ArrayList<>();
        // Eleven recent entries, the decoded prefix followed by 1 to 11.
        for (int i = 1; i <= 11; i++) recent.add(p + i);
        AppPrefs.getInstance().putList(RECENT, recent);
        AppPrefs.getInstance().putInt(4, COUNT);
        post(new ConnectionEvent(ConnectionState.CONNECTED));
        // The list is cut to ten items. The entry ending in 7, the id of the profile stored in
        // setUp, moves to the front, and entry 11 drops off: 7, 1–6, 8–10.
        assertEquals(Arrays.asList(p + 7, p + 1, p + 2, p + 3, p + 4, p + 5, p + 6, p + 8, p + 9, p + 10), AppPrefs.getInstance().getStringList(RECENT));
        // Starting from a stored count of 4, a CONNECTED event resets the counter to 0 and shows a
        // RateDialog.
        assertEquals(0, AppPrefs.getInstance().preferences.getInt(COUNT, -1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }

    @Test
    public void ratingNeedsThresholdCountOrDays() {
        // Starting from 1, the counter only goes up to 2 and no dialog shows.
        AppPrefs.getInstance().putInt(1, COUNT);
        post(new ConnectionEvent(ConnectionState.CONNECTED));
        assertEquals(2, AppPrefs.getInstance().preferences.getInt(COUNT, -1));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
        // Three days since the stored time reach the minimum of 2.
        AppPrefs.getInstance().putLong(decode(-5300052792833L), System.currentTimeMillis() - 3 * 86400000L);
        post(new ConnectionEvent(ConnectionState.CONNECTED));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }

    @Test
    public void unpaidTapShowsPromptWithCountdown() {
        // Unsubscribed, a tap shows a PromptDialog and does not connect.
        UserState.subscribed = false;
        home.findViewById(R.id.ccycu).performClick();
        // 100 ms lets the dialog appear and show its first countdown value.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        PromptDialog dialog = (PromptDialog) ShadowDialog.getLatestDialog();
        // The decoded prefix followed by 3, the seconds left.
        assertEquals(decode(-7018039711233L) + 3, dialog.timerView.getText().toString());
        // After 3 more seconds the countdown ends and the view shows the continue text.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(home.getString(R.string.prompt_continue), dialog.timerView.getText().toString());
        // Two clicks on the continue view call SdkRegistry.back once and close the dialog; no
        // activity starts.
        dialog.timerView.performClick();
        dialog.timerView.performClick();
        assertEquals(1, SdkRegistry.back.bCalls);
        assertFalse(dialog.isShowing());
        assertNull(started());

        // ready was set back, and the close view dismisses before the countdown ends.
        home.findViewById(R.id.ccycu).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Each tap builds a new dialog.
        assertNotSame(dialog, again);
        again.findViewById(R.id.prompt_close).performClick();
        assertFalse(again.isShowing());
        // Closing before the countdown ends does not call SdkRegistry.back again.
        assertEquals(1, SdkRegistry.back.bCalls);
    }

    @Test
    public void timerEventsShowHoursMinutesSeconds() {
        // 3725 s is 1 h, 2 min and 5 s, so 01:02:05; zero gives 00:00:00.
        post(new TimerEvent(3725));
        assertEquals("01:02:05", home.timerText.getText().toString());
        post(new TimerEvent(0));
        assertEquals("00:00:00", home.timerText.getText().toString());
    }

    @Test
    public void lostConnectionShowsDisconnected() {
        tap();
        post(new TimerEvent(9));
        // After a tap and a timer tick, DISCONNECTED restores the status, icon and timer text and
        // hides the progress indicator as INVISIBLE, not GONE.
        post(new ConnectionEvent(ConnectionState.DISCONNECTED));
        assertTrue(hasStatus(R.string.status_disconnected));
        assertEquals(R.drawable.ic_disconnected, shadowOf(home.statusIcon.getDrawable()).getCreatedFromResId());
        assertEquals(decode(-8946480027137L), home.timerText.getText().toString());
        assertEquals(View.INVISIBLE, home.progressIndicator.getVisibility());
    }

    @Test
    public void launchVpnKeysPendingProfileAndPermission() throws Exception {
        // The registered key is read from each activity result registry's saved state. Two new
        // LaunchVpn instances register under activity_rq# with n and then n + 1, n being the
        // counter before the loop.
        int n = LaunchVpn.requestCounter.get();
        for (int i = 0; i < 2; i++) {
            Bundle saved = new Bundle();
            Robolectric.buildActivity(LaunchVpn.class).get().getActivityResultRegistry().onSaveInstanceState(saved);
            assertTrue(saved.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS").contains("activity_rq#" + (n + i)));
        }
        // This stored profile points at port 1, so only pendingProfile's port can reach the test
        // socket.
        AppPrefs.getInstance().putList(SERVERS, Arrays.asList(new Profile(5, "127.0.0.1", 1, 1, 0, 0, "", "", "de", "c", 1, 0, false)));
        // A non-null prepare intent means permission must be asked, so LaunchVpn starts that
        // intent for a result.
        ShadowVpnService.setPrepareResult(new Intent("prepare"));
        tap(); // "Connecting…"
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            LaunchVpn.pendingProfile = new ProfileConfig("127.0.0.1", server.getLocalPort());
            LaunchVpn vpn = Robolectric.buildActivity(LaunchVpn.class).setup().get();
            shadowOf(getMainLooper()).idle();
            // The pending profile object itself becomes the prepared config.
            assertSame(LaunchVpn.pendingProfile, ProfileFactory.prepared.config);
            // Answers LaunchVpn's permission request with the result under test.
            shadowOf(vpn).receiveResult(shadowOf(vpn).getNextStartedActivityForResult().intent, result, null);
            shadowOf(getMainLooper()).idle();
            boolean granted = result == Activity.RESULT_OK;
            // A grant must connect within 5 s; a refusal waits only 300 ms for a connection that
            // must not come.
            server.setSoTimeout(granted ? 5000 : 300);
            try {
                server.accept().close();
                assertTrue(granted);
            } catch (SocketTimeoutException e) {
                // On refusal the home screen returns to disconnected with the progress indicator
                // INVISIBLE.
                assertFalse(granted);
                assertTrue(hasStatus(R.string.status_disconnected));
                assertEquals(View.INVISIBLE, home.progressIndicator.getVisibility());
            }
        }
    }
}
