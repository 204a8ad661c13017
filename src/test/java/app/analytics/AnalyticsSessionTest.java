/*
 * Robolectric tests drive SessionHandler against a TrackerContext built on the running
 * application, the default clock and the main looper. They then read back the events recorded on
 * its AnalyticsBridge, the shared SessionState flags and prefs, SharedPreferences, sent broadcasts
 * and the "Tracker" log. Deferred deep-link replies go in through respond. Session timing goes in
 * through onSessionUpdate with explicit millisecond timestamps. Pause and resume go in through
 * LifecycleTask runs, whose delayed checks fire only when a test idles the main looper.
 */
package app.analytics;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.*;
import com.google.android.gms.common.util.DefaultClock;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSessionTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tracker posts to the main looper, so anything it schedules runs only when a test idles
     * that looper.
     */
    final TrackerContext tracker = new TrackerContext(app, DefaultClock.getInstance(), Looper.getMainLooper());
    final AnalyticsBridge analytics = tracker.analytics;

    /**
     * A null body stays null instead of becoming an empty array, so a missing body and an empty
     * one ("") reach the handler as different inputs.
     */
    void respond(int status, IOException error, String body) {
        new SessionHandler(tracker).onDeferredDeepLinkResponse(status, error, body == null ? null : body.getBytes());
    }

    @Test
    public void deferredDeepLinkIsLoggedStoredAndBroadcast() {
        // Registering an activity for ACTION_VIEW on exactly this link lets the handler find
        // something that opens it; the "none" link in the next test has no such entry and is only
        // logged.
        ResolveInfo opener = new ResolveInfo();
        opener.activityInfo = new ActivityInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("lumo://a")), opener);
        respond(200, null, "{'deeplink':'lumo://a','gclid':'g','gad_source':'5','timestamp':1.5}");
        assertTrue(tracker.session.deepLinkChecked.get());
        Bundle params = analytics.events.get(0).params;
        assertEquals("_cmp", analytics.events.get(0).name);
        // One joined string checks four things at once: gclid is "g", "_cis" is "ddp", gad_source
        // is "5" and gbraid is absent because the reply had none.
        assertEquals("g ddp 5 false", params.getString("gclid") + " " + params.getString("_cis") + " "
                + params.getString("gad_source") + " " + params.containsKey("gbraid"));
        SharedPreferences stored = app.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0);
        assertEquals("lumo://a", stored.getString("deeplink", null));
        // The timestamp is stored as the raw long bits of a double, so 1.5 is read back through
        // longBitsToDouble; a delta of 0 demands an exact match.
        assertEquals(1.5, Double.longBitsToDouble(stored.getLong("timestamp", 0)), 0);
        assertEquals("android.google.analytics.action.DEEPLINK_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void failedEmptyBadOrUnopenableResponsesOnlyLog() {
        // A 500 status and an IOException are both logged as failures and leave deepLinkChecked
        // false; a 204 with an empty body does set it.
        respond(500, null, null);
        respond(200, new IOException("down"), null);
        assertFalse(tracker.session.deepLinkChecked.get());
        respond(204, null, "");
        assertTrue(tracker.session.deepLinkChecked.get());
        respond(304, null, "{bad");
        respond(200, null, "{'deeplink':''}");
        respond(200, null, "{'deeplink':'lumo://none','gclid':'g'}");
        // None of the six replies records an event: failures, an empty body, unparsable JSON, an
        // empty link and a link nothing can open are only logged.
        assertTrue(analytics.events.isEmpty());
        String logs = "";
        // Joins every message logged under "Tracker", so each expected fragment can be found with
        // contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) logs += item.msg + "\n";
        for (String line : new String[] {"failed. response, exception: 500, null", "200, java.io.IOException: down",
                "response empty.", "Failed to parse", "Link is empty.", "deep link: g, , lumo://none"}) {
            assertTrue(line, logs.contains(line));
        }
    }

    @Test
    public void sessionStartsOnExpiryWithIdInSecondsAndReferrer() {
        SessionHandler handler = new ActivityHost(tracker).sessionHandler;
        // Without network permissions a due session waits and updates throw.
        handler.checkForeground();
        assertTrue(tracker.session.foreground.get());
        // Still without permissions, the due session does not start here and the update throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> handler.onSessionUpdate(false, 123456789L));
        assertTrue(analytics.events.isEmpty());
        shadowOf(app).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
        tracker.session.prefs.edit().putString("referrer", "ref").apply();
        handler.onSessionUpdate(false, 123456789L);
        // The session id is the timestamp in whole seconds: 123456789 ms / 1000 = 123456.
        assertEquals(123456L, tracker.session.sessionId.get());
        assertFalse(tracker.session.foreground.get());
        assertEquals("_s", analytics.events.get(0).name);
        assertEquals(123456L, analytics.events.get(0).params.getLong("_sid"));
        // Because a referrer was stored in the session prefs, the "_s" start event is followed by
        // "_ssr", which carries it as "_ffr".
        assertEquals("_ssr", analytics.events.get(1).name);
        assertEquals("ref", analytics.events.get(1).params.getString("_ffr"));
        // Exactly 30 minutes on the session still runs; past that a new one starts.
        handler.onSessionUpdate(false, 123456789L + SessionState.SESSION_TIMEOUT);
        assertEquals(2, analytics.events.size());
        // This update is SESSION_TIMEOUT + 1000 ms after the previous one, which is past the
        // limit. The new id is (123456789 + 2 × 1800000 + 1000) / 1000 = 127057.
        handler.onSessionUpdate(false, 123456789L + 2 * SessionState.SESSION_TIMEOUT + 1000);
        assertEquals(127057L, tracker.session.sessionId.get());
    }

    @Test
    public void pauseIsCheckedTwoSecondsLaterUnlessResumed() {
        shadowOf(app).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
        ActivityHost host = new ActivityHost(tracker);
        // A pause (last argument 1) at 1000 is followed 1999 ms later by a resume (0) at 1500,
        // before the two-second check has fired. The resume leaves pauseToggle false and
        // resumeTime at 0.
        new LifecycleTask(host, 1000, 1).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        new LifecycleTask(host, 1500, 0).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(tracker.session.pauseToggle.get());
        assertEquals(0, host.resumeTimer.resumeTime);
        new LifecycleTask(host, 9000, 1).run();
        // This time two full seconds pass after the pause at 9000, so the delayed check fires and
        // sets both pauseToggle and resumePending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tracker.session.pauseToggle.get() && host.resumePending);
        // The next resume clears the pause, resets the timer and retries the trigger registration.
        tracker.flags.values.put(Flags.RETRY_TRIGGER_REGISTRATION, true);
        analytics.triggerUrisPending = true;
        new LifecycleTask(host, 9500, 0).run();
        assertFalse(tracker.session.pauseToggle.get() || host.resumePending || analytics.triggerUrisPending);
        assertEquals(9500, host.resumeTimer.resumeTime);
    }
}
