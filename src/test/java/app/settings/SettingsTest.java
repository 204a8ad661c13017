/*
 * Tests AppSettings, NetworkRule, PortMap and Profile. The first three share static state: the
 * cached prefs in SharedState, the cached AppConfig in AppSettings and PortMap's cache. freshStore
 * clears all three before each test, so no cached value carries over between tests.
 */
package app.settings;

import static org.junit.Assert.*;

import com.google.android.gms.internal.measurement.SharedState;

import common.AppPrefs;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import text.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void freshStore() {
        SharedState.prefs = null;
        AppSettings.settings = null;
        PortMap.cache.clear();
    }

    @Test
    public void defaultsAreKeptAndSavedSettingsLoadBack() {
        // With nothing saved, getSettings builds defaults (mode −1, port 4444444) and caches that
        // instance.
        AppConfig defaults = AppSettings.getSettings();
        assertEquals(-1, defaults.mode);
        assertEquals(4444444, defaults.port);
        assertFalse(AppSettings.isProtected());
        assertSame(defaults, AppSettings.getSettings());

        defaults.flags = 3;
        defaults.adConfig = 31;
        AppSettings.saveSettings();
        // Clearing the cache after saving forces getSettings to build a new object from the stored
        // values. That new object carries adConfig 31, and isProtected becomes true.
        AppSettings.settings = null;
        AppConfig loaded = AppSettings.getSettings();
        assertNotSame(defaults, loaded);
        assertEquals(31, loaded.adConfig);
        assertTrue(AppSettings.isProtected());
    }

    @Test
    public void networkRuleFollowsTheMode() {
        NetworkRule rule = new NetworkRule();
        AppSettings.getSettings().mode = 2;
        // In mode 2 only types 1 and 3 pass. Mode 3 lets type 1 pass, and mode 0 blocks type 1 but
        // lets type 2 pass.
        int[] passInModeTwo = {0, 1, 0, 1};
        for (int type = 0; type < 4; type++) {
            rule.type = type;
            assertEquals("type " + type, passInModeTwo[type] == 1, rule.isAllowed());
        }
        AppSettings.getSettings().mode = 3;
        rule.type = 1;
        assertTrue(rule.isAllowed());
        AppSettings.getSettings().mode = 0;
        assertFalse(rule.isAllowed());
        rule.type = 2;
        assertTrue(rule.isAllowed());
    }

    @Test
    public void portMapLoadsOnceAndSkipsMalformedEntries() {
        String entry = StringDecoder.decode(-16406838220289L);
        String pair = StringDecoder.decode(-16415428154881L);
        // The entry and pair separators and the pref key come from StringDecoder. Of the five
        // entries, only 80→http and 443→https have one separator between two parts: "bad" has none
        // and "1…3" has two.
        String stored = "80" + pair + "http" + entry + "bad" + entry + "443" + pair + "https" + entry + "1" + pair + "2" + pair + "3";
        AppPrefs.getInstance().preferences.edit().putString(StringDecoder.decode(-16303759005185L), stored).commit();

        HashMap<Integer, String> map = PortMap.loadPortMap();
        assertEquals(2, map.size());
        assertEquals("http", map.get(80));
        assertEquals("https", map.get(443));

        // Changing the stored string does not change the result, because loadPortMap returns the
        // map it already cached.
        AppPrefs.getInstance().preferences.edit().putString(StringDecoder.decode(-16303759005185L), "8" + pair + "x").commit();
        assertEquals(2, PortMap.loadPortMap().size());
    }

    @Test
    public void profileValueRules() {
        Profile profile = new Profile(7L, "10.0.0.1", 443, 2L, 1.5, 2.5, "t", "g", "DE", "Berlin", 1, 30, false);
        // The flag path comes from the lower-cased country code; an empty code falls back to the
        // "us" flag.
        assertEquals("flags/de_flag.png", profile.getFlagPath());
        profile.code = "";
        assertEquals("flags/us_flag.png", profile.getFlagPath());
        profile.code = "DE";

        // The two profiles differ only in the last constructor argument, yet they are equal and
        // have the same hash and text.
        Profile same = new Profile(7L, "10.0.0.1", 443, 2L, 1.5, 2.5, "t", "g", "DE", "Berlin", 1, 30, true);
        assertEquals(profile, same);
        assertEquals(profile.hashCode(), same.hashCode());
        assertEquals(profile.toString(), same.toString());
        assertTrue(profile.toString().startsWith("Profile(id=7, host=10.0.0.1, port=443"));
        assertTrue(profile.toString().endsWith("pingTime=30, isFavorite=false)"));

        same.pingTime = 31;
        assertNotEquals(profile, same);
        same.pingTime = 30;
        // Latitudes of −0.0 and 0.0 make the profiles unequal, so equals tells signed zeros apart.
        same.lat = -0.0;
        profile.lat = 0.0;
        assertNotEquals(profile, same);
        assertNotEquals(profile, null);

        try {
            // A null host is refused at construction with a NullPointerException whose message
            // names "host".
            new Profile(1L, null, 1, 1L, 0, 0, "", "", "", "", 0, 0, false);
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("host"));
        }
    }
}
