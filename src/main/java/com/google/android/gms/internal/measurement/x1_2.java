package com.google.android.gms.internal.measurement;

/** Shared helpers that the app's files reach under this name. */
public final class x1_2 {
    /** Rejects a null among the first n elements. */
    public static void d(int n, Object[] elements) {
        for (int i = 0; i < n; i++) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }

    /** True for null or empty. */
    public static boolean v(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Applies the chosen language and its direction (Z1_2.y(), Z1_2.L()) to the context's
     * resources, so the views it inflates next follow them. The context must not be null.
     */
    public static void D(android.content.Context context) {
        android.content.res.Resources resources = context.getResources();
        android.content.res.Configuration config = new android.content.res.Configuration(resources.getConfiguration());
        config.setLocale(Z1_2.y());
        // The hidden language codes can't tell the direction, so it comes from Z1_2.L().
        config.screenLayout = (config.screenLayout & ~android.content.res.Configuration.SCREENLAYOUT_LAYOUTDIR_MASK)
                | (Z1_2.L() ? android.content.res.Configuration.SCREENLAYOUT_LAYOUTDIR_RTL
                        : android.content.res.Configuration.SCREENLAYOUT_LAYOUTDIR_LTR);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** A server group's title: the name of its country code in the chosen language. */
    public static String r(String code) {
        return new java.util.Locale("", code).getDisplayCountry(Z1_2.y());
    }
}
