/*
 * Robolectric tests of the server list pathed, which is reached by clicking the logo on heuon and
 * building pathed from the intent heuon started. setUp resets AppStatics and stores four Profile
 * entries under SERVERS; the first, Berlin, is the current server, and favorites and recent
 * entries are stored per test before open(). The list loads its groups off the main thread, so the
 * tests poll with await, which sleeps and idles the main looper, before reading rows from the
 * expandable list, the tabs or the stored preferences. The tests cover picking, starring, tabs,
 * clearing recent entries and group order.
 */
package lumo.kanottob;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Arrays.asList;
import static text.StringDecoder.decode;

import android.view.*;
import android.widget.*;
import app.settings.*;
import app.tasks.TaskRunner;
import com.google.android.gms.internal.measurement.*;
import com.google.android.material.tabs.TabLayout;
import common.AppPrefs;
import config.ProfileStore;
import java.util.*;
import java.util.function.BooleanSupplier;
import lumo.LaunchVpn;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The server list, opened from the home screen's logo, with the servers the test stores. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    static final String SERVERS = decode(-4282145543681L), RECENT = decode(-4453944235521L), FAVORITES = decode(-4595678156289L);
    heuon home;
    pathed list;
    ExpandableListView all;

    static Profile server(long id, String code, String city, int ping) {
        return new Profile(id, "127.0.0.1", 1000 + (int) id, 1, 0, 0, "", "", code, city, 1, ping, false);
    }

    @Before
    public void setUp() {
        AppStatics.reset();
        // The first stored server (Berlin) is the current one.
        AppPrefs.getInstance().putList(SERVERS, asList(server(1, "de", "Berlin", 0), server(2, "fr", "Paris", 42),
                server(3, "de", "Aachen", 0), server(4, "us", "Boston", 0)));
    }

    void open() throws Exception {
        home = Robolectric.buildActivity(heuon.class).setup().get();
        home.findViewById(R.id.flogo).performClick();
        list = Robolectric.buildActivity(pathed.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // groupKeys stays null until the background load hands its results to the adapter.
        await(() -> list.groupAdapter.groupKeys != null); // loaded off the main thread
        all = list.groupList.listView;
    }

    /** Idles until other threads' work is done, at most 4 s. */
    void await(BooleanSupplier done) throws Exception {
        // 400 rounds of 10 ms give the 4 s limit; on timeout it returns without failing, so the
        // assertion that follows reports the problem.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static Set<String> set(String... ids) {
        // A HashSet makes comparisons with stored favorites ignore order.
        return new HashSet<>(asList(ids));
    }

    static void storeFavorites(String... ids) {
        // commit() writes synchronously, so the set is in place before open() or the next load
        // reads it.
        AppPrefs.getInstance().preferences.edit().putStringSet(FAVORITES, set(ids)).commit();
    }

    static Set<String> storedFavorites() {
        // Answers null when nothing is stored, which keeps "no set" apart from an empty set.
        return AppPrefs.getInstance().preferences.getStringSet(FAVORITES, null);
    }

    /** Selects a tab and answers its list. */
    ViewGroup tab(int position, int listId) {
        ((TabLayout) list.findViewById(R.id.servers_tabs)).getTabAt(position).select();
        idle();
        return list.findViewById(listId);
    }

    void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The row of this city, or null. */
    View row(ViewGroup parent, String city) {
        // Only attached children are searched, so cities in collapsed groups are not found; that
        // is why tests expand group 0 before looking for Paris.
        for (int i = 0; i < parent.getChildCount(); i++) {
            TextView name = parent.getChildAt(i).findViewById(R.id.item_name);
            if (name != null && name.getText().toString().equals(city)) return parent.getChildAt(i);
        }
        return null;
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    int color(View row) {
        return ((TextView) row.findViewById(R.id.item_name)).getCurrentTextColor();
    }

    int star(View row) {
        // The shadow records which drawable resource made the image, so the star can be compared
        // with R.drawable.ic_star_on.
        return shadowOf(((ImageView) row.findViewById(R.id.item_favorite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickBecomesCurrentServerTellsHomeAndCloses() throws Exception {
        open();
        row(all, "Aachen").performClick();
        idle();
        List<Profile> stored = AppPrefs.getInstance().getList(Profile.class, SERVERS);
        // Aachen (id 3) moves to the front while the count stays 4, so the pick reorders the list
        // without dropping anyone.
        assertEquals(asList(3L, 4), asList(stored.get(0).id, stored.size())); // first, the others kept
        assertEquals(3, ProfileStore.getCurrent().id);
        assertTrue(list.isFinishing());
        // The home screen heard ResetEvent and connects to the pick.
        assertEquals(LaunchVpn.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1003, LaunchVpn.pendingProfile.port);
    }

    @Test
    public void starTogglesStoredFavoritesMeasuresItsHostAndRefreshes() throws Exception {
        storeFavorites("3");
        open();
        // Group 0 holds fr (Paris), which starts collapsed because only the current server's group
        // is expanded at load.
        all.expandGroup(0);
        idle();
        row(all, "Paris").findViewById(R.id.item_favorite).performClick();
        idle();
        assertEquals(R.drawable.ic_star_on, star(row(all, "Paris")));
        assertEquals(set("3", "2"), storedFavorites());
        Profile paris = (Profile) list.serversByKey.get("2");
        // Starring starts a reply-time measurement on the server's host; the wait ends once
        // pingTime leaves the stored 42.
        await(() -> paris.pingTime != 42);
        assertNotEquals(42, paris.pingTime); // the reply time measured on its host, 127.0.0.1
        ViewGroup favorites = tab(1, R.id.servers_favorites);
        row(favorites, "Paris").findViewById(R.id.item_favorite).performClick();
        idle();
        // Unstarring in the favorites tab removes Paris's row, leaving only Aachen (id 3).
        assertEquals(1, favorites.getChildCount());
        assertEquals(set("3"), storedFavorites());
    }

    @Test
    public void tabsShowFavoritesAndRecentThenClearAndBack() throws Exception {
        storeFavorites("3", "1");
        String p = decode(-8937890092545L); // heuon's recent entries: this prefix and the id
        // Stored with id 2 first, so the recent tab is expected to show Paris before Berlin, in
        // stored order.
        AppPrefs.getInstance().putList(RECENT, asList(p + 2, p + 1));
        open();
        ViewGroup favorites = tab(1, R.id.servers_favorites);
        assertEquals(2, favorites.getChildCount());
        // The current server (Berlin) is highlighted.
        assertEquals(list.getColor(R.color.server_selected), color(row(favorites, "Berlin")));
        assertEquals(list.getColor(R.color.server_normal), color(row(favorites, "Aachen")));
        assertEquals(View.GONE, row(favorites, "Aachen").findViewById(R.id.item_badge).getVisibility());
        ViewGroup recent = tab(2, R.id.servers_recent);
        assertEquals("Paris", text(recent.getChildAt(0), R.id.item_name));
        assertEquals("Berlin", text(recent.getChildAt(1), R.id.item_name));
        list.findViewById(R.id.servers_clear).performClick();
        idle();
        assertEquals(0, recent.getChildCount());
        assertTrue(AppPrefs.getInstance().getStringList(RECENT).isEmpty());
        list.findViewById(R.id.servers_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void loadSortsGroupsExpandsCurrentAndShowsReplyTimes() throws Exception {
        storeFavorites("2");
        open();
        assertEquals(asList("fr", "de", "us"), list.groupCodes); // France, Germany, United States
        assertTrue(all.isGroupExpanded(1));
        // Children are laid out as 0 fr header, 1 de header, 2 Aachen, 3 Berlin, 4 us header,
        // since only de is expanded and its count reads "[2]".
        View group = all.getChildAt(1);
        assertEquals(LocaleHelpers.countryName("de"), text(group, R.id.group_title));
        assertEquals("[2]", text(group, R.id.group_count));
        assertEquals("Aachen", text(all.getChildAt(2), R.id.item_name));
        assertEquals("–", text(row(all, "Berlin"), R.id.item_ping));
        ImageView flag = all.getChildAt(4).findViewById(R.id.item_flag); // us: its placeholder
        await(() -> flag.getDrawable() != null); // loaded by Glide
        assertNotNull(flag.getDrawable());
        all.expandGroup(0);
        idle();
        View paris = row(all, "Paris");
        assertEquals("42 ms", text(paris, R.id.item_ping));
        assertEquals(R.drawable.ic_star_on, star(paris));
        // A load with no stored set keeps the favorites; a stored set replaces them.
        AppPrefs.getInstance().preferences.edit().remove(FAVORITES).commit();
        ArrayList<Profile> one = new ArrayList<>(asList(server(2, "fr", "Paris", 0)));
        // run() is called directly, so the load runs synchronously on the test thread and its
        // effect on favorites can be asserted at once.
        new TaskRunner(14, list, one).run();
        assertEquals(set("2"), new HashSet<>(list.favorites));
        storeFavorites("4");
        new TaskRunner(14, list, one).run();
        assertEquals(set("4"), new HashSet<>(list.favorites));
    }
}
