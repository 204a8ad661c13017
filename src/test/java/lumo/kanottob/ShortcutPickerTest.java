/*
 * Robolectric tests of San, which lists launchable apps and typed words, allows at most five
 * selections, and stores them under KEY as strings built by app() and word(). setUp clears
 * SharedState's preferences, AppSettings and EventBus subscriptions and registers three packages
 * with launcher activities in the shadow package manager. open() stores a selection, builds San,
 * waits for its loader thread and idles the main looper so the list is filled. The tests read the
 * adapter's filtered items and laid-out rows to check sorting, filtering, the five-item limit,
 * word cleaning, storing on back and destroy, and the rows heuon shows from the stored list.
 */
package lumo.kanottob;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static text.StringDecoder.decode;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.lists.SearchListAdapter;
import app.settings.AppSettings;
import com.google.android.gms.internal.measurement.SharedState;
import common.AppPrefs;
import eventbus.EventBus;
import items.SiteItem;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The shortcut picker San and the rows the home screen makes of its selection. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutPickerTest {
    static final String KEY = decode(-3530526266881L);
    ActivityController<San> controller;

    /**
     * Both helpers join their own decoded prefix, the same decoded separator, and the package name
     * or text, matching the form the selection is stored in.
     */
    static String app(String pkg) { return decode(-13331641636353L) + decode(-13323051701761L) + pkg; }
    static String word(String text) { return decode(-9096803882497L) + decode(-13323051701761L) + text; }

    @Before
    public void setUp() {
        SharedState.prefs = null;
        AppSettings.settings = null;
        // Subscriptions left by activities from earlier tests are dropped so they cannot receive
        // this test's events.
        EventBus.getDefault().subscriptions.clear();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String[] a : new String[][] {{"org.beta", "beta"}, {"org.alpha", "Alpha Maps"}, {"org.gamma", "Gamma"}}) {
            ApplicationInfo info = new ApplicationInfo();
            // The label becomes the app's title; "beta" is lowercase so the expected order Alpha
            // Maps, beta, Gamma shows sorting that ignores case.
            info.nonLocalizedLabel = a[1];
            PackageInfo pkg = new PackageInfo();
            pkg.packageName = info.packageName = a[0];
            pkg.applicationInfo = info;
            pm.installPackage(pkg);
            ResolveInfo launcher = new ResolveInfo();
            ActivityInfo main = launcher.activityInfo = new ActivityInfo();
            main.packageName = a[0];
            main.name = a[0] + ".Main";
            main.applicationInfo = info;
            // Each package is registered as an answer to the MAIN/LAUNCHER query, so the loader
            // lists it as launchable.
            pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        }
    }

    San open(String... stored) throws Exception {
        AppPrefs.getInstance().putList(KEY, Arrays.asList(stored));
        San san = (controller = Robolectric.buildActivity(San.class).setup()).get();
        // join() waits for the background load, and idling then runs whatever it posted to the
        // main thread, so the adapter is filled when open() returns.
        san.loader.thread.join();
        shadowOf(getMainLooper()).idle();
        return san;
    }

    static List<String> titles(San san) {
        List<String> titles = new ArrayList<>();
        for (Object item : san.adapter.filtered) titles.add(((SiteItem) item).title);
        titles.remove("Lumo"); // this app
        return titles;
    }

    static SearchListAdapter.Row row(San san, String title) {
        RecyclerView list = san.findViewById(R.id.recycler_search_view);
        // Measuring and laying out at a fixed 480×1600 binds the rows, so view holders exist for
        // lookup; the loop ends only when a row's title matches.
        list.measure(480, 1600);
        list.layout(0, 0, 480, 1600);
        for (int i = 0; ; i++) {
            SearchListAdapter.Row row = (SearchListAdapter.Row) list.findViewHolderForAdapterPosition(i);
            if (row.titleView.getText().toString().equals(title)) return row;
        }
    }

    @Test
    public void openDropsGoneAppsAndShowsWordsOverSortedApps() throws Exception {
        San san = open(app("org.beta"), app("org.gone"), word("news"));
        // org.gone is not installed, so it is dropped from the selection while the remaining
        // entries keep their order.
        assertEquals(Arrays.asList(app("org.beta"), word("news")), new ArrayList<>(san.selectedApps));
        // Words come before apps, and apps are sorted by label.
        assertEquals(Arrays.asList("news", "Alpha Maps", "beta", "Gamma"), titles(san));
        assertTrue(row(san, "beta").checkBox.isChecked());
        assertFalse(san.loadingDialog.isShowing());
    }

    @Test
    public void queryFiltersByTitleOrPackageIgnoringCase() throws Exception {
        San san = open(word("news"));
        san.searchView.setQuery("MAPS", false);
        assertEquals(Arrays.asList("Alpha Maps"), titles(san));
        // "rg.GAM" matches no title but does match the package org.gamma, which shows the package
        // is searched too.
        san.searchView.setQuery("rg.GAM", false);
        assertEquals(Arrays.asList("Gamma"), titles(san));
        san.searchView.setQuery("", false);
        assertEquals(Arrays.asList("news", "Alpha Maps", "beta", "Gamma"), titles(san));
        san.adapter.filtering = true; // a pass is running: the query is dropped
        san.searchView.setQuery("news", false);
        assertEquals(4, titles(san).size());
    }

    @Test
    public void pickRefusesSixthButDeselectsAtFive() throws Exception {
        San san = open(app("org.beta"), word("a"), word("b"), word("c"), word("d"));
        // Five entries are already selected, so a sixth is refused with a toast and its box stays
        // unchecked.
        row(san, "Gamma").checkBox.performClick();
        assertEquals(san.getString(R.string.max_five), ShadowToast.getTextOfLatestToast());
        assertFalse(row(san, "Gamma").checkBox.isChecked());
        // Deselecting still works at the limit; after beta is removed Gamma can be added and the
        // count returns to 5.
        row(san, "beta").checkBox.performClick();
        assertFalse(san.selectedApps.contains(app("org.beta")));
        row(san, "Gamma").checkBox.performClick();
        assertTrue(row(san, "Gamma").checkBox.isChecked());
        assertEquals(5, san.selectedApps.size());
    }

    @Test
    public void addWordTrimsCleansSkipsEmptyAndRepeatsAndStopsAtFive() throws Exception {
        San san = open(app("org.beta"));
        TextView field = san.findViewById(R.id.search_word);
        // "  hi  " is trimmed to hi, "   " trims to empty and is skipped, the second "hi" repeats
        // and is skipped, and the "x" entry is cleaned; with beta that makes exactly five, so no
        // toast appears.
        for (String typed : new String[] {"  hi  ", "   ", "hi", "x" + decode(-13439015818753L), "c", "d"}) {
            field.setText(typed);
            san.findViewById(R.id.search_add_word).performClick();
        }
        String x = "x" + decode(-13477670524417L); // cleaned
        List<String> expected = Arrays.asList(app("org.beta"), word("hi"), word(x), word("c"), word("d"));
        assertEquals(expected, new ArrayList<>(san.selectedApps));
        // Added words show newest first, above the sorted apps.
        assertEquals(Arrays.asList("d", "c", x, "hi", "Alpha Maps"), titles(san).subList(0, 5));
        assertNull(ShadowToast.getLatestToast());
        field.setText("e");
        san.findViewById(R.id.search_add_word).performClick();
        assertEquals(san.getString(R.string.max_five), ShadowToast.getTextOfLatestToast());
        assertEquals(expected, new ArrayList<>(san.selectedApps));
    }

    @Test
    public void backAndDestroyStoreSelectionThatHomeShowsAsRows() throws Exception {
        San san = open();
        row(san, "Gamma").checkBox.performClick();
        san.findViewById(R.id.search_add_app).performClick(); // the other button goes back
        assertTrue(san.isFinishing());
        // Finishing from the button writes the selection under KEY.
        assertEquals(Arrays.asList(app("org.gamma")), AppPrefs.getInstance().getStringList(String.class, KEY));
        controller.destroy();
        san = open(app("org.gamma"));
        ((TextView) san.findViewById(R.id.search_word)).setText("news");
        san.findViewById(R.id.search_add_word).performClick();
        // Pausing, stopping and destroying writes the selection again, now including the newly
        // added word.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(app("org.gamma"), word("news")), AppPrefs.getInstance().getStringList(String.class, KEY));
        heuon home = Robolectric.buildActivity(heuon.class).setup().get();
        // heuon shows a row for each stored entry in stored order, an app by its label and a word
        // by its text, followed by the addExternalServer row.
        assertEquals("Gamma", home.getRowLabel(0).getText().toString());
        assertEquals("news", home.getRowLabel(1).getText().toString());
        assertEquals(home.getString(R.string.addExternalServer), home.getRowLabel(2).getText().toString());
    }

    @Test
    public void searchFieldIs16spAndExpandedAndFocusedAfter300ms() throws Exception {
        San san = open();
        TextView query = san.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // 16 sp turned into pixels with scaledDensity, the same conversion a text size given in sp
        // gets.
        assertEquals(16 * san.getResources().getDisplayMetrics().scaledDensity, query.getTextSize(), 0.01);
        san.searchView.setIconified(true);
        // Advancing the main looper by 300 ms runs the delayed task that expands and focuses the
        // field, overriding the setIconified(true) just above.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(san.searchView.isIconified());
        assertTrue(query.hasFocus());
    }
}
