package com.google.android.gms.internal.measurement;

import app.tasks.PrefsHelper;

import java.util.Map;

/** Shared helpers and state that the app's files reach under this name. */
public class Z1_2 {
    /** The kept preferences store (see common.AppPrefs.getInstance()). */
    public static PrefsHelper b;

    /** True while the map is still empty, so that it is filled only once. */
    public static boolean I(Map map) {
        return map.isEmpty();
    }
}
