/*
 * Covers the heuon home screen from start-up through its menus. Each test seeds preferences, opens
 * a fresh activity with open() and clicks views by id. It then reads started intents, toasts,
 * dialogs and window views from Robolectric shadows. setUp resets shared statics and marks the
 * installer check as done, so only the installer test sees that dialog. Network rules stored under
 * StorageKeys.RULES gate the share buttons and the notice dialog, and many keys and expected
 * strings are compared as decode returns them.
 */
package lumo.kanottob;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static text.StringDecoder.decode;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.ImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import app.settings.*;
import app.ui.dialog.*;
import common.AppPrefs;
import config.*;
import eventbus.*;
import events.*;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import settings.UpdateInfo;
import state.StorageKeys;

/** The home screen's start, shortcut rows, drawer, menus, share popup, rating and start dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Keys for the installer-check flag and the stored UpdateInfo.
     */
    static final String INSTALL_CHECK = decode(-6665852392961L), UPDATE = decode(-6043082135041L);
    heuon home;

    @Before
    public void setUp() {
        AppStatics.reset();
        // The installer test stores 0 here to make the dialog appear.
        AppPrefs.getInstance().putInt(1, INSTALL_CHECK); // the installer check already ran
    }

    /**
     * Clears the latest-dialog record so a test that expects no dialog cannot see one left by an
     * earlier open; idle(0) runs the start-up work posted during setup.
     */
    void open() {
        ShadowDialog.reset();
        home = Robolectric.buildActivity(heuon.class).setup().get();
        idle(0);
    }

    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Idles after each click so work the click posts runs before the assertions.
     */
    void click(View view) {
        view.performClick();
        idle(0);
    }

    void click(int id) {
        click(home.findViewById(id));
    }

    /**
     * Consumes one started intent per call and returns null when none is left.
     */
    Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The store URI that the drawer rows, the rating dialog and the update dialog are expected to
     * open.
     */
    String storePage() {
        return "market://details?id=" + home.getPackageName();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Reads the label text of the first rows through the activity's row accessors.
     */
    List<String> labels(int rows) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows; i++) labels.add(home.getRowLabel(i).getText().toString());
        return labels;
    }

    void assertStatus(int status, int icon) {
        assertEquals(text(status), home.statusText.getText().toString());
        assertEquals(icon, shadowOf(home.statusIcon.getDrawable()).getCreatedFromResId());
    }

    ImageView logo() {
        return home.findViewById(R.id.flogo);
    }

    /**
     * Builds a network rule named by a decoded key; the tests below show which type and value
     * combinations allow a share link or the notice.
     */
    static NetworkRule rule(long key, int type, String value) {
        NetworkRule rule = new NetworkRule();
        rule.name = decode(key);
        rule.type = type;
        rule.value = value;
        return rule;
    }

    static void rules(NetworkRule... rules) {
        AppPrefs.getInstance().putList(StorageKeys.RULES, Arrays.asList(rules));
    }

    @Test
    public void startShowsStateFlagAndSubscribesThreeMethods() {
        open();
        assertStatus(R.string.status_disconnected, R.drawable.ic_disconnected);
        // The default flag bitmap is 36 px wide.
        assertEquals(36, ((BitmapDrawable) logo().getDrawable()).getBitmap().getWidth()); // flags/us_flag.png
        // For each of the three event types, the screen itself is the first registered subscriber.
        for (Class type : new Class[] {TimerEvent.class, ConnectionEvent.class, ResetEvent.class}) {
            assertSame(home, EventBus.getDefault().subscriptions.get(type).get(0).subscriber);
        }
        // With disconnected false, a new screen starts in the connected state.
        BuildFlags.disconnected = false;
        open();
        assertStatus(R.string.status_connected, R.drawable.ic_connected);
    }

    /**
     * Registers pkg.Main in the shadow package manager with one intent filter, so intent
     * resolution in the app can find it or not.
     */
    static ComponentName activity(String pkg, String action, String category) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName name = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        pm.addIntentFilterForActivity(name, filter);
        return name;
    }

    @Test
    public void shortcutRowsOpenAppsAndWordsAndAddRowOpensPicker() {
        // alpha has a launcher entry; beta has only a non-launcher filter, so it has no launch
        // intent.
        ComponentName alpha = activity("org.alpha", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        activity("org.beta", "none", Intent.CATEGORY_DEFAULT);
        String sep = decode(-13323051701761L), app = decode(-13331641636353L) + sep, word = decode(-9096803882497L) + sep;
        String key = decode(-3530526266881L), add = text(R.string.addExternalServer);
        // org.gone matches no registered package and gets no row, so the rows read alpha, news,
        // beta and then the add row, with the fifth row INVISIBLE.
        AppPrefs.getInstance().putList(key, Arrays.asList(app + "org.alpha", app + "org.gone", word + "news", app + "org.beta"));
        open();
        assertEquals(Arrays.asList("org.alpha", "news", "org.beta", add), labels(4));
        assertEquals(View.INVISIBLE, home.getRowView(4).getVisibility());

        click(home.getRowView(0));
        assertEquals(alpha, started().getComponent());
        click(home.getRowView(2)); // no launch intent
        assertEquals(decode(-9105393817089L), ShadowToast.getTextOfLatestToast());
        // Once something handles the decoded action, the word row starts it and passes the word
        // "news" in a decoded extra.
        activity("org.search", decode(-9414631462401L), Intent.CATEGORY_DEFAULT);
        click(home.getRowView(1));
        Intent search = started();
        assertEquals(decode(-9414631462401L), search.getAction());
        assertEquals("news", search.getStringExtra(decode(-9556365383169L)));

        click(home.getRowView(3));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // Request code 102 starts the San picker.
        assertEquals(102, picker.requestCode);
        assertEquals(San.class.getName(), picker.intent.getComponent().getClassName());
        AppPrefs.getInstance().putList(key, Arrays.asList(word + "a"));
        // The picker result makes the screen reload its rows from the stored list: one word row
        // plus the add row.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("a", add), labels(2));
    }

    /** Taps a view and ends the drawer's slide (no draw pass here calls computeScroll()). */
    void settle(int id, DrawerLayout drawer) {
        click(id);
        idle(1000);
        // idle(0) afterwards runs callbacks posted when the slide ends.
        drawer.computeScroll();
        idle(0);
    }

    @Test
    public void menuButtonTogglesDrawerWhoseRowsOpenScreensOrStore() {
        open();
        DrawerLayout drawer = home.findViewById(R.id.pamnhi);
        String store = storePage();
        // Rows 0 and 1 open screens by class, and rows 2 and 3 open the store page as data; each
        // tap also closes the drawer.
        int[] rows = {R.id.hnlongbien, R.id.ductung, R.id.thugiang, R.id.vanhong};
        String[] opens = {aenykuomng.class.getName(), phasa.class.getName(), store, store};
        for (int i = 0; i < 4; i++) {
            settle(R.id.xthanhhoa, drawer);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            settle(rows[i], drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            Intent intent = started();
            assertEquals(opens[i], i < 2 ? intent.getComponent().getClassName() : intent.getDataString());
        }
        // Two taps on the menu button open the drawer and close it again.
        settle(R.id.xthanhhoa, drawer);
        settle(R.id.xthanhhoa, drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void logoOpensServerListOnlyWhileReady() {
        open();
        click(R.id.flogo);
        assertEquals(pathed.class.getName(), started().getComponent().getClassName());
        // With ready false, a logo tap starts nothing.
        home.ready = false;
        click(R.id.flogo);
        assertNull(started());
    }

    /** Taps a share popup button; the popup closes. */
    void share(int button) {
        click(R.id.nanthien);
        // The popup is the newest view in the window manager; after a button tap it must be gone.
        View popup = windows().get(windows().size() - 1);
        click(popup.findViewById(button));
        assertFalse(windows().contains(popup));
    }

    List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
    }

    void assertUnavailable(int button) {
        // Clears toasts so the check sees only the toast from this tap.
        ShadowToast.reset();
        share(button);
        assertEquals(text(R.string.share_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void shareButtonsStartTheirAllowedLinkElseSayNotAvailable() {
        long mail = -17205702137345L, chat = -17132687693313L, post = -17059673249281L;
        String subject = Uri.encode(text(R.string.share_subject));
        // Mail has type 3 with an address and starts a link, chat with type 1 is refused, and post
        // with an empty value is refused.
        rules(rule(mail, 3, "a@b"), rule(chat, 1, "c"), rule(post, 2, ""));
        open();
        share(R.id.share_mail);
        // The mail link is wrapped in a chooser, so the check reads the chooser's EXTRA_INTENT.
        Intent link = started().getParcelableExtra(Intent.EXTRA_INTENT); // inside the chooser
        assertEquals(decode(-10106121197057L), link.getAction());
        // The data is a decoded prefix, the address, and then the subject and body, both
        // URI-encoded.
        assertEquals(decode(-9998747014657L) + "a@b" + decode(-10033106753025L) + subject
                + decode(-10076056425985L) + Uri.encode(text(R.string.share_body)), link.getDataString());
        assertUnavailable(R.id.share_chat); // disallowed
        assertUnavailable(R.id.share_post); // empty

        // Replaces the rules: post is now allowed with value p, chat has type 2, and mail has no
        // rule.
        rules(rule(post, 3, "p"), rule(chat, 2, "c"));
        share(R.id.share_post);
        // The post link starts directly, without a chooser.
        link = started();
        assertEquals(decode(-9672329500161L), link.getAction());
        assertEquals(decode(-9582135186945L) + "p" + decode(-9642264729089L) + subject, link.getDataString());
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the chat start fails and the unavailable toast shows.
        shadowOf(home.getApplication()).checkActivities(true);
        assertUnavailable(R.id.share_chat); // the start fails
        assertUnavailable(R.id.share_mail); // missing
    }

    @Test
    public void storeMenuOpensStorePageElseWebPage() {
        open();
        click(R.id.tuyenquang);
        Intent store = started();
        assertEquals(decode(-10226380281345L), store.getAction());
        assertEquals(decode(-10342344398337L), store.getDataString());
        // With the store intent unresolvable, the same menu item falls back to the in-app web
        // screen and passes a decoded URL extra.
        shadowOf(home.getApplication()).checkActivities(true);
        click(R.id.tuyenquang);
        Intent web = started();
        assertEquals(vebsaith.class.getName(), web.getComponent().getClassName());
        assertEquals(decode(-10694531716609L), web.getStringExtra(core.WebExtras.URL));
    }

    RateDialog rate() {
        click(R.id.nghean);
        return (RateDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Stars are starContainer's children in order, indexes 0 to 4.
     */
    static ImageView star(RateDialog dialog, int index) {
        return (ImageView) dialog.starContainer.getChildAt(index);
    }

    @Test
    public void rateMenuDialogLightsStarsUpToTheTappedOneThroughTheSpringChain() {
        open();
        RateDialog dialog = rate();
        click(star(dialog, 2));
        idle(50);
        assertTrue(star(dialog, 0).getScaleX() > star(dialog, 2).getScaleX()); // the chain follows the first star
        // After 3 s the springs have settled: stars 0 to 2 are on, 3 and 4 are off, and every
        // scale is back to 1.
        idle(3000);
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 3 ? R.drawable.ic_star_on : R.drawable.ic_star_off, shadowOf(star(dialog, i).getDrawable()).getCreatedFromResId());
            assertEquals(1f, star(dialog, i).getScaleX(), 0.01f);
        }
    }

    /**
     * Passing -1 submits without picking a star.
     */
    void submit(RateDialog dialog, int star) {
        if (star >= 0) click(star(dialog, star));
        click(dialog.findViewById(R.id.rate_submit));
    }

    @Test
    public void rateSubmitNeedsStarAndOnlyFiveOpensStoreAndRaisesThresholds() {
        open();
        String days = decode(-5196973577729L), count = decode(-5433196779009L);
        RateDialog dialog = rate();
        submit(dialog, -1);
        assertEquals(text(R.string.rate_pick_star), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Star index 4 (five stars) closes the dialog, opens the store page and raises the days
        // and count thresholds to 3 and 8.
        submit(dialog, 4);
        assertFalse(dialog.isShowing());
        assertEquals(storePage(), started().getDataString());
        assertEquals(3, AppPrefs.getInstance().preferences.getInt(days, -1));
        assertEquals(8, AppPrefs.getInstance().preferences.getInt(count, -1));

        // Four stars close the dialog with a thank-you toast and start nothing.
        submit(dialog = rate(), 3);
        assertFalse(dialog.isShowing());
        assertEquals("thanks a lot", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        click((dialog = rate()).findViewById(R.id.rate_later));
        assertFalse(dialog.isShowing());
    }

    /** The update and installer dialogs: uncancellable, confirm opens the store page. */
    void assertOpensStoreAndCloses(int title, String message) {
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(title), dialog.titleView.getText().toString());
        assertEquals(message, dialog.messageView.getText().toString());
        assertEquals(View.GONE, dialog.cardView.getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog.confirmButton);
        assertFalse(dialog.isShowing());
        assertEquals(storePage(), started().getDataString());
        // Confirming also finishes the home screen.
        assertTrue(home.isFinishing());
    }

    /**
     * Stores an UpdateInfo with the given minimum version, notice mode 1 and notice text; the
     * screen reads it at start.
     */
    static void update(int minVersion, String notice) {
        UpdateInfo info = new UpdateInfo();
        info.minVersion = minVersion;
        info.updateMessage = "new";
        info.noticeMode = 1;
        info.noticeMessage = notice;
        AppPrefs.getInstance().save(info, UPDATE);
    }

    @Test
    public void newerMinVersionShowsUpdateDialogThatOpensStore() {
        // minVersion 30 shows the update dialog, while 29 in the notice test does not.
        update(30, "");
        open();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        click(dialog.cancelButton); // it only closes
        assertFalse(dialog.isShowing() || home.isFinishing());
        assertNull(started());
        // Reopening shows the dialog again; this time confirm opens the store and finishes the
        // screen.
        open();
        assertOpensStoreAndCloses(R.string.update_title, "new");
    }

    @Test
    public void noticeShowsOnlyWhenItsRuleAllows() {
        update(29, "hello");
        long notice = -17265831679489L;
        // No rule, a type 1 rule with value 1, and a type 3 rule with value 0 each keep the notice
        // hidden.
        for (NetworkRule[] stored : new NetworkRule[][] {{}, {rule(notice, 1, "1")}, {rule(notice, 3, "0")}}) {
            rules(stored);
            open();
            assertNull(ShadowDialog.getLatestDialog());
        }
        // A type 3 rule with value 1 lets the notice show.
        rules(rule(notice, 3, "1"));
        open();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.notice_title), dialog.titleView.getText().toString());
        assertEquals("hello", dialog.messageView.getText().toString());
        click(dialog.confirmButton);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingInstallerShowsInstallerDialogWhileUnchecked() {
        // Storing 0 re-enables the installer check; with no installer recorded for the package,
        // the dialog appears.
        AppPrefs.getInstance().putInt(0, INSTALL_CHECK);
        open();
        assertOpensStoreAndCloses(R.string.notice_title, text(R.string.installer_message));
        // Once an installer package is recorded for the app, opening shows no dialog.
        home.getPackageManager().setInstallerPackageName(home.getPackageName(), "com.android.vending");
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A stored server with id 3 and the given code; the code picks the logo flag.
     */
    static Profile server(String code) {
        return new Profile(3, "127.0.0.1", 1, 1, 0, 0, "", "", code, "c", 1, 0, false);
    }

    @Test
    public void resetEventReloadsFlagResetsTimerAndConnects() {
        AppPrefs.getInstance().putList(decode(-4282145543681L), Arrays.asList(server("zz")));
        open();
        assertEquals(R.drawable.ic_server_add, shadowOf(logo().getDrawable()).getCreatedFromResId()); // no zz flag
        home.timerText.setText("01:00:00");
        AppPrefs.getInstance().putList(decode(-4282145543681L), Arrays.asList(server("us")));
        // The ResetEvent reloads the servers, so the logo shows the us flag, the timer text is
        // reset to a decoded value and the status turns to connecting.
        EventBus.getDefault().post(new ResetEvent());
        idle(0);
        assertEquals(36, ((BitmapDrawable) logo().getDrawable()).getBitmap().getWidth());
        assertEquals(decode(-8899235386881L), home.timerText.getText().toString());
        assertEquals(text(R.string.status_connecting), home.statusText.getText().toString());
    }
}
