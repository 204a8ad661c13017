/*
 * Wraps one SharedPreferences file and keeps objects and lists in it as Gson JSON strings.
 * getInstance hands out a single PrefsHelper, kept in SharedState.prefs and built on the first
 * call. Writes use apply, so they are in memory at once and reach disk later.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks.PrefsHelper;
import app.util.AppUtils;

import com.google.android.gms.internal.measurement.SharedState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's preferences store: its SharedPreferences, with objects and lists kept there as JSON.
 */
public class AppPrefs {
    public static final Gson GSON = new Gson();

    public final SharedPreferences preferences;

    public AppPrefs(Context context) {
        // The package name plus "_preferences" is the file that PreferenceManager's default
        // preferences use.
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    protected AppPrefs() {
        this(AppUtils.getContext());
    }

    /** The one kept instance, built from the application context on first use. */
    public static PrefsHelper getInstance() {
        if (SharedState.prefs == null) {
            SharedState.prefs = new PrefsHelper(AppUtils.getContext(), 12);
        }
        return SharedState.prefs;
    }

    /** Throws NullPointerException when nothing is stored under the key. */
    public final Object get(Class type, String key) {
        String json = preferences.getString(key, null);
        if (json == null) {
            throw new NullPointerException("nothing stored under " + key);
        }
        // Gson builds a new object from the JSON on each call, so changes to it are not stored
        // until save.
        return GSON.fromJson(json, type);
    }

    public final Object getObject(Class type, String key) {
        return get(type, key);
    }

    /**
     * Any value already stored under the key is replaced.
     */
    public final void save(Object value, String key) {
        preferences.edit().putString(key, GSON.toJson(value)).apply();
    }

    /** The stored list, or an empty one when nothing is stored. */
    public final <T> ArrayList<T> getList(Class<T> type, String key) {
        String json = preferences.getString(key, null);
        // The parameterized type tells Gson the element class; with a raw ArrayList, Gson would
        // build maps instead of T.
        ArrayList<T> list = json == null ? null
                : GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
        // A stored JSON null also comes back as an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    public final <T> ArrayList<T> getStringList(Class<T> type, String key) {
        return getList(type, key);
    }

    public final ArrayList<String> getStringList(String key) {
        return getList(String.class, key);
    }

    public final void putList(String key, List list) {
        preferences.edit().putString(key, GSON.toJson(list)).apply();
    }

    public final void putStringList(String key, List list) {
        putList(key, list);
    }

    /**
     * The value comes before the key here, unlike putLong.
     */
    public final void putInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    public final void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
