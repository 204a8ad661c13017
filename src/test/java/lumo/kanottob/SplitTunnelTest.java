/*
 * Tests the aenykuomng split-tunnel picker against packages installed in Robolectric's package
 * manager. The picker lists only apps with a granted INTERNET permission, leaving out this app,
 * sorted by label without regard to case. Packages stored under KEY appear unchecked, and a
 * select-all box shows how many are checked. Leaving saves the unchecked packages, either at once
 * or through an ExitDialog. Exit messages are counted through an EventBus subscription that setUp
 * registers, and list loading runs on a loader thread that open() waits for.
 */
package lumo.kanottob;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import androidx.recyclerview.widget.RecyclerView;
import app.lists.SwitchViewHolder;
import app.settings.AppEntry;
import app.ui.dialog.ExitDialog;
import com.google.android.gms.internal.measurement.SharedState;
import common.AppPrefs;
import eventbus.EventBus;
import eventbus.SubscriberMethod;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lumo.R;
import messages.AppExitMessage;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import sdk.SdkRegistry;
import state.UserState;
import text.StringDecoder;

/** The split-tunnelling picker, with apps installed in the package manager. */
@RunWith(RobolectricTestRunner.class)
public class SplitTunnelTest {
    /**
     * The same encoded key as SplashTest.PACKAGES. It holds the package names that are left
     * unchecked.
     */
    static final String KEY = StringDecoder.decode(-16131960313345L);
    ActivityController<aenykuomng> controller;
    /**
     * Counts AppExitMessage posts. The count only means something because setUp clears all
     * subscriptions first and then registers onExit alone.
     */
    int exits;

    public void onExit(AppExitMessage message) { exits++; }

    @Before
    public void setUp() throws Exception {
        SharedState.prefs = null;
        UserState.subscribed = false;
        EventBus.getDefault().subscriptions.clear();
        // POSTING delivers the message on the thread that posts it, so exits is already updated
        // when a click returns.
        EventBus.getDefault().subscribe(this, new SubscriberMethod(getClass().getMethod("onExit", AppExitMessage.class),
                AppExitMessage.class, ThreadMode.POSTING, 0, false));
        install("com.a", "gamma", true); // name order differs, case aside
        install("com.b", "Beta", true);
        install("com.c", "alpha", true);
        // Four apps are installed, but only three have the permission, so com.d never appears.
        // Listed by label, com.c (alpha), com.b (Beta) and com.a (gamma) fill rows 0 to 2.
        install("com.d", "delta", false); // no network permission
    }

    static void install(String pkg, String label, boolean net) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        if (net) {
            info.requestedPermissions = new String[] {Manifest.permission.INTERNET};
            info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    aenykuomng open(String... stored) throws Exception {
        AppPrefs.getInstance().putList(KEY, Arrays.asList(stored));
        controller = Robolectric.buildActivity(aenykuomng.class).setup();
        // Apps are loaded on the loader thread. join waits for it, and idling then runs the
        // results it posted back to the main thread.
        controller.get().loader.thread.join();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    static SwitchViewHolder row(aenykuomng s, int i) {
        // Idling first lets the RecyclerView lay out. findViewHolderForAdapterPosition returns
        // null for a row that is not laid out, and the cast would then fail.
        shadowOf(getMainLooper()).idle();
        return (SwitchViewHolder) ((RecyclerView) s.findViewById(R.id.recycler_search_view)).findViewHolderForAdapterPosition(i);
    }

    /**
     * count is the number of checked apps shown in the select-all text; rows gives the expected
     * checkbox states from row 0 on.
     */
    static void check(aenykuomng s, int count, boolean allOn, Boolean... rows) {
        assertEquals(s.getString(R.string.apps_selected_fmt, count), s.selectAll.getText().toString());
        assertEquals(allOn, s.selectAll.isChecked());
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i], row(s, i).checkBox.isChecked());
    }

    static void back(aenykuomng s) { s.getOnBackPressedDispatcher().onBackPressed(); }

    static List<String> stored() { return AppPrefs.getInstance().getStringList(KEY); }

    @Test
    public void openListsNetworkAppsSortedCheckedUnlessStored() throws Exception {
        aenykuomng s = open("com.a");
        List<String> names = new ArrayList<>();
        for (Object e : s.allApps) names.add(((AppEntry) e).name);
        assertEquals(Arrays.asList("alpha", "Beta", "gamma"), names); // not this app, not delta
        assertEquals("alpha", row(s, 0).checkBox.getText().toString());
        assertNotNull(row(s, 0).iconView.getDrawable());
        // With com.a stored, gamma in row 2 is unchecked, so the count is 2 and select-all is off.
        // With nothing stored, all 3 rows are checked and select-all is on.
        check(s, 2, false, true, true, false);
        check(open(), 3, true, true, true, true);
    }

    @Test
    public void toggleAndSelectAllChangeRowsSelectionAndCount() throws Exception {
        aenykuomng s = open("com.a");
        row(s, 2).checkBox.performClick();
        check(s, 3, true, true, true, true);
        row(s, 0).checkBox.performClick();
        check(s, 2, false, false, true, true);
        s.selectAll.performClick(); // on: every app checked
        check(s, 3, true, true, true, true);
        s.selectAll.performClick(); // off: every app selected
        // Turning select-all off unchecks every row, and selectedApps then holds every package in
        // row order, c, b, a.
        assertEquals(Arrays.asList("com.c", "com.b", "com.a"), s.selectedApps);
        check(s, 0, false, false, false, false);
    }

    @Test
    public void leaveToastsIfAllSelectedElseSavesAndClosesIfSubscribedOrUnchanged() throws Exception {
        aenykuomng s = open();
        s.selectAll.performClick();
        back(s);
        // Leaving with nothing checked only shows the keep_one_app toast. The picker stays open
        // and nothing is stored.
        assertEquals(s.getString(R.string.keep_one_app), ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        assertTrue(stored().isEmpty());
        // When nothing has changed, leaving closes the picker without a dialog.
        s = open("com.a"); // unchanged
        back(s);
        assertTrue(s.isFinishing());
        // A subscribed user's change is saved and the picker closes without a dialog. Unchecking
        // com.c appends it after com.a.
        UserState.subscribed = true;
        s = open("com.a");
        row(s, 0).checkBox.performClick();
        back(s);
        assertTrue(s.isFinishing());
        // Once the picker has closed, no back callback is left enabled to handle another back
        // press.
        assertFalse(s.getOnBackPressedDispatcher().hasEnabledCallbacks());
        assertEquals(Arrays.asList("com.a", "com.c"), stored());
    }

    @Test
    public void changedLeaveAsksAndEachButtonSavesAndCloses() throws Exception {
        aenykuomng s = open("com.a");
        // Unchecking row 0 (com.c) is a change, and this user is not subscribed, so leaving asks
        // through the dialog first.
        row(s, 0).checkBox.performClick();
        back(s);
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(s.isFinishing());
        dialog.findViewById(R.id.exit_save).performClick();
        assertTrue(s.isFinishing());
        assertEquals(Arrays.asList("com.a", "com.c"), stored());
        // Saving calls neither b() nor posts an exit message.
        assertEquals(0, SdkRegistry.back.bCalls);
        assertEquals(0, exits);

        s = open("com.a");
        row(s, 2).checkBox.performClick();
        // Checking row 2 (com.a) leaves nothing unchecked, so quitting stores an empty list.
        s.findViewById(R.id.btn_done).performClick(); // leaves as back does
        dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_quit).performClick();
        // A second click on quit adds nothing: b() was called once and one exit message was
        // posted.
        dialog.findViewById(R.id.exit_quit).performClick();
        assertEquals(1, SdkRegistry.back.bCalls);
        assertEquals(1, exits);
        assertTrue(s.isFinishing());
        assertFalse(s.getOnBackPressedDispatcher().hasEnabledCallbacks());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void destroySavesSelection() throws Exception {
        aenykuomng s = open("com.a");
        row(s, 0).checkBox.performClick();
        // Destroying the activity also writes the selection, with no back press or dialog.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("com.a", "com.c"), stored());
    }
}
