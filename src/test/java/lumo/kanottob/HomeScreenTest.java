package lumo.kanottob;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static text.StringDecoder.decode;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import app.settings.AppSettings;
import app.settings.NetworkRule;
import app.settings.Profile;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.RateDialog;
import com.google.android.gms.internal.measurement.Z1_2;
import common.AppPrefs;
import config.BuildFlags;
import config.ProfileStore;
import core.WebExtras;
import eventbus.EventBus;
import eventbus.SubscriberMethodFinder;
import events.*;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import settings.UpdateInfo;
import state.StorageKeys;

/** Issue 8: the home screen's start, shortcut rows, drawer, menus, share popup, rating and start dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static final String ENTRIES = decode(-3530526266881L), INSTALL_CHECK = decode(-6665852392961L), UPDATE = decode(-6043082135041L);
    heuon home;

    @Before
    public void setUp() {
        Z1_2.b = null;
        AppSettings.settings = null;
        ProfileStore.picked = null;
        BuildFlags.disconnected = true;
        EventBus.getDefault().subscriptions.clear();
        AppPrefs.getInstance().putInt(1, INSTALL_CHECK); // the installer check already ran
    }

    void open() {
        ShadowDialog.reset();
        home = Robolectric.buildActivity(heuon.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    void click(int id) {
        click(home.findViewById(id));
    }

    Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    String label(int row) {
        return home.getRowLabel(row).getText().toString();
    }

    int logoWidth() {
        return ((BitmapDrawable) ((ImageView) home.findViewById(R.id.flogo)).getDrawable()).getBitmap().getWidth();
    }

    static Profile server(String code) {
        return new Profile(3, "127.0.0.1", 1, 1, 0, 0, "", "", code, "c", 1, 0, false);
    }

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
        assertEquals(home.getString(R.string.status_disconnected), home.statusText.getText().toString());
        assertEquals(R.drawable.ic_disconnected, shadowOf(home.statusIcon.getDrawable()).getCreatedFromResId());
        assertEquals(36, logoWidth()); // assets/flags/us_flag.png
        assertEquals(3, SubscriberMethodFinder.METHOD_CACHE.get(heuon.class).size());
        for (Class type : new Class[] {TimerEvent.class, ConnectionEvent.class, ResetEvent.class}) {
            assertSame(home, EventBus.getDefault().subscriptions.get(type).get(0).subscriber);
        }
        BuildFlags.disconnected = false;
        open();
        assertEquals(home.getString(R.string.status_connected), home.statusText.getText().toString());
        assertEquals(R.drawable.ic_connected, shadowOf(home.statusIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shortcutRowsOpenAppsAndWordsAndAddRowOpensPicker() {
        ShadowPackageManager pm = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName("org.alpha", "org.alpha.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        pm.addActivityIfNotPresent(new ComponentName("org.beta", "org.beta.Main"));
        String sep = decode(-13323051701761L), app = decode(-13331641636353L) + sep, word = decode(-9096803882497L) + sep;
        AppPrefs.getInstance().putList(ENTRIES, Arrays.asList(app + "org.alpha", app + "org.gone", word + "news", app + "org.beta"));
        open();
        assertEquals(Arrays.asList("org.alpha", "news", "org.beta", home.getString(R.string.addExternalServer)),
                Arrays.asList(label(0), label(1), label(2), label(3)));
        assertEquals(View.INVISIBLE, home.getRowView(4).getVisibility());
        assertEquals(View.INVISIBLE, home.getRowView(5).getVisibility());

        click(home.getRowView(0));
        assertEquals(main, started().getComponent());
        click(home.getRowView(2));
        assertEquals(decode(-9105393817089L), ShadowToast.getTextOfLatestToast());
        ComponentName searcher = new ComponentName("org.search", "org.search.Main");
        pm.addActivityIfNotPresent(searcher);
        IntentFilter search = new IntentFilter(decode(-9414631462401L));
        search.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(searcher, search);
        click(home.getRowView(1));
        Intent searching = started();
        assertEquals(decode(-9414631462401L), searching.getAction());
        assertEquals("news", searching.getStringExtra(decode(-9556365383169L)));

        click(home.getRowView(3));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(102, picker.requestCode);
        assertEquals(San.class.getName(), picker.intent.getComponent().getClassName());
        AppPrefs.getInstance().putList(ENTRIES, Arrays.asList(word + "a"));
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("a", home.getString(R.string.addExternalServer)), Arrays.asList(label(0), label(1)));
        assertEquals(View.INVISIBLE, home.getRowView(2).getVisibility());
    }

    /** Ends the drawer's slide: Robolectric makes no draw pass, which would call computeScroll(). */
    static void settle(DrawerLayout drawer) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void menuButtonTogglesDrawerWhoseRowsOpenScreensOrStore() {
        open();
        DrawerLayout drawer = home.findViewById(R.id.pamnhi);
        String store = "market://details?id=" + home.getPackageName();
        int[] rows = {R.id.hnlongbien, R.id.ductung, R.id.thugiang, R.id.vanhong};
        String[] opens = {aenykuomng.class.getName(), phasa.class.getName(), store, store};
        for (int i = 0; i < 4; i++) {
            click(R.id.xthanhhoa);
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            click(rows[i]);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            Intent intent = started();
            assertEquals(opens[i], i < 2 ? intent.getComponent().getClassName() : intent.getDataString());
        }
        click(R.id.xthanhhoa);
        settle(drawer);
        click(R.id.xthanhhoa);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void logoOpensServerListOnlyWhileReady() {
        open();
        click(R.id.flogo);
        assertEquals(pathed.class.getName(), started().getComponent().getClassName());
        home.ready = false;
        click(R.id.flogo);
        assertNull(started());
    }

    List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
    }

    /** Opens the share popup, taps one of its buttons and checks that the popup closed. */
    void share(int button) {
        click(R.id.nanthien);
        View popup = windows().get(windows().size() - 1);
        click(popup.findViewById(button));
        assertFalse(windows().contains(popup));
    }

    void assertUnavailable(int button) {
        ShadowToast.reset();
        share(button);
        assertEquals(home.getString(R.string.share_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void shareButtonsStartTheirAllowedLinkElseSayNotAvailable() {
        long mail = -17205702137345L, chat = -17132687693313L, post = -17059673249281L;
        rules(rule(mail, 3, "a@b"), rule(chat, 1, "c"), rule(post, 2, ""));
        open();
        share(R.id.share_mail);
        Intent link = started().getParcelableExtra(Intent.EXTRA_INTENT); // inside the chooser
        assertEquals(decode(-10106121197057L), link.getAction());
        assertEquals(decode(-9998747014657L) + "a@b" + decode(-10033106753025L) + Uri.encode(home.getString(R.string.share_subject))
                + decode(-10076056425985L) + Uri.encode(home.getString(R.string.share_body)), link.getDataString());
        assertUnavailable(R.id.share_chat); // disallowed
        assertUnavailable(R.id.share_post); // empty

        rules(rule(post, 3, "p"), rule(chat, 2, "c"));
        share(R.id.share_post);
        link = started();
        assertEquals(decode(-9672329500161L), link.getAction());
        assertEquals(decode(-9582135186945L) + "p" + decode(-9642264729089L) + Uri.encode(home.getString(R.string.share_subject)), link.getDataString());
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
        assertEquals(decode(-10608632370689L), store.getPackage());
        shadowOf(home.getApplication()).checkActivities(true);
        click(R.id.tuyenquang);
        Intent web = started();
        assertEquals(vebsaith.class.getName(), web.getComponent().getClassName());
        assertEquals(decode(-10694531716609L), web.getStringExtra(WebExtras.URL));
    }

    RateDialog rate() {
        click(R.id.nghean);
        return (RateDialog) ShadowDialog.getLatestDialog();
    }

    static ImageView star(RateDialog dialog, int index) {
        return (ImageView) dialog.starContainer.getChildAt(index);
    }

    @Test
    public void rateMenuDialogLightsStarsUpToTheTappedOneThroughTheSpringChain() {
        open();
        RateDialog dialog = rate();
        click(star(dialog, 2));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(star(dialog, 0).getScaleX() > star(dialog, 2).getScaleX()); // the chain follows the first star
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 3 ? R.drawable.ic_star_on : R.drawable.ic_star_off, shadowOf(star(dialog, i).getDrawable()).getCreatedFromResId());
            assertEquals(1f, star(dialog, i).getScaleX(), 0.01f);
        }
    }

    @Test
    public void rateSubmitNeedsStarAndOnlyFiveOpensStoreAndRaisesThresholds() {
        open();
        String days = decode(-5196973577729L), count = decode(-5433196779009L);
        RateDialog dialog = rate();
        click(dialog.findViewById(R.id.rate_submit));
        assertEquals(home.getString(R.string.rate_pick_star), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        click(star(dialog, 4));
        click(dialog.findViewById(R.id.rate_submit));
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + home.getPackageName(), started().getDataString());
        assertEquals(3, AppPrefs.getInstance().preferences.getInt(days, -1));
        assertEquals(8, AppPrefs.getInstance().preferences.getInt(count, -1));

        dialog = rate();
        click(star(dialog, 3));
        click(dialog.findViewById(R.id.rate_submit));
        assertFalse(dialog.isShowing());
        assertEquals("thanks a lot", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        assertEquals(8, AppPrefs.getInstance().preferences.getInt(count, -1));

        dialog = rate();
        click(dialog.findViewById(R.id.rate_later));
        assertFalse(dialog.isShowing());
    }

    ConfirmDialog confirmDialog() {
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    void assertOpensStoreAndCloses(ConfirmDialog dialog) {
        assertEquals(View.GONE, dialog.cardView.getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog.confirmButton);
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + home.getPackageName(), started().getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerMinVersionShowsUpdateDialogThatOpensStore() {
        UpdateInfo info = new UpdateInfo();
        info.minVersion = 30;
        info.updateMessage = "new";
        AppPrefs.getInstance().save(info, UPDATE);
        open();
        ConfirmDialog dialog = confirmDialog();
        assertEquals(home.getString(R.string.update_title), dialog.titleView.getText().toString());
        assertEquals("new", dialog.messageView.getText().toString());
        assertOpensStoreAndCloses(dialog);
    }

    @Test
    public void noticeShowsOnlyWhenItsRuleAllows() {
        UpdateInfo info = new UpdateInfo();
        info.minVersion = 29;
        info.noticeMode = 1;
        info.noticeMessage = "hello";
        AppPrefs.getInstance().save(info, UPDATE);
        long notice = -17265831679489L;
        for (NetworkRule[] stored : new NetworkRule[][] {{}, {rule(notice, 1, "1")}, {rule(notice, 3, "0")}}) {
            rules(stored);
            open();
            assertNull(ShadowDialog.getLatestDialog());
        }
        rules(rule(notice, 3, "1"));
        open();
        ConfirmDialog dialog = confirmDialog();
        assertEquals(home.getString(R.string.notice_title), dialog.titleView.getText().toString());
        assertEquals("hello", dialog.messageView.getText().toString());
        click(dialog.confirmButton);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // The cancel button only closes.
        int[] calls = {0};
        dialog = new ConfirmDialog(home);
        dialog.listener = () -> calls[0]++;
        dialog.show();
        assertEquals(View.VISIBLE, dialog.cardView.getVisibility());
        click(dialog.cancelButton);
        assertFalse(dialog.isShowing());
        assertEquals(0, calls[0]);
    }

    @Test
    public void missingInstallerShowsInstallerDialogWhileUnchecked() {
        AppPrefs.getInstance().putInt(0, INSTALL_CHECK);
        open();
        ConfirmDialog dialog = confirmDialog();
        assertEquals(home.getString(R.string.installer_message), dialog.messageView.getText().toString());
        assertOpensStoreAndCloses(dialog);
        home.getPackageManager().setInstallerPackageName(home.getPackageName(), "com.android.vending");
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void resetEventReloadsFlagResetsTimerAndConnects() {
        ProfileStore.picked = server("zz"); // no such flag: the logo keeps its image
        open();
        assertEquals(R.drawable.ic_server_add, shadowOf(((ImageView) home.findViewById(R.id.flogo)).getDrawable()).getCreatedFromResId());
        home.timerText.setText("01:00:00");
        ProfileStore.picked = server("us");
        EventBus.getDefault().post(new ResetEvent());
        shadowOf(getMainLooper()).idle();
        assertEquals(36, logoWidth());
        assertEquals(decode(-8899235386881L), home.timerText.getText().toString());
        assertEquals(home.getString(R.string.status_connecting), home.statusText.getText().toString());
    }
}
