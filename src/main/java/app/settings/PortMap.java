/*
 * Caches a port-to-name map parsed from one preference string held by PreferenceStore. The string
 * is split into entries, and each entry is split into parts. Only entries with exactly two parts
 * are kept, with the first part parsed as an int port. The static cache is shared and returned on
 * every call.
 */
package app.settings;

import app.tasks.PreferenceStore;

import android.text.TextUtils;

import com.google.android.gms.internal.measurement.SharedState;

import java.util.HashMap;

import strings.StringDecoder;

public abstract class PortMap {
    public static final HashMap<Integer, String> cache = new HashMap<>();

    public static HashMap<Integer, String> loadPortMap() {
        // Loading runs only when SharedState.isEmpty(cache) holds; otherwise the map is returned as
        // it is.
        if (SharedState.isEmpty(cache)) {
            final common.AppPrefs instance = PreferenceStore.getInstance();
            final String key = StringDecoder.decode(-16303759005185L);
            // A missing key yields an empty string, so nothing is parsed and the map stays as it
            // was.
            final String string = instance.preferences.getString(key, "");
            if (!TextUtils.isEmpty((CharSequence)string)) {
                final String[] split = string.split(StringDecoder.decode(-16406838220289L));
                for (int length = split.length, i = 0; i < length; ++i) {
                    final String[] pair = split[i].split(StringDecoder.decode(-16415428154881L));
                    if (pair.length == 2) {
                        // Entries with any other number of parts, such as one with no value, are
                        // skipped. A non-numeric port makes parseInt throw NumberFormatException,
                        // which stops the loop. A repeated port keeps the last name read.
                        cache.put(Integer.parseInt(pair[0]), pair[1]);
                    }
                }
            }
        }
        return cache;
    }
}
