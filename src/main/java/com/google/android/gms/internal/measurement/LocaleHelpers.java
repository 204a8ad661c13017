package com.google.android.gms.internal.measurement;

/** The chosen language applied to resources and names, and small argument checks. */
public final class LocaleHelpers {
    /** Rejects a null among the first n elements. */
    public static void checkElementsNotNull(int n, Object[] elements) {
        for (int i = 0; i < n; i++) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }

    /** True for null or empty. */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Applies the chosen language and its direction (SharedState.locale(), SharedState.isRtl())
     * to the context's resources, so the views it inflates next follow them. The context must not
     * be null.
     */
    public static void applyLanguage(android.content.Context context) {
        android.content.res.Resources resources = context.getResources();
        android.content.res.Configuration config = new android.content.res.Configuration(resources.getConfiguration());
        config.setLocale(SharedState.locale());
        // The hidden language codes can't tell the direction, so it comes from SharedState.isRtl().
        config.screenLayout = (config.screenLayout & ~android.content.res.Configuration.SCREENLAYOUT_LAYOUTDIR_MASK)
                | (SharedState.isRtl() ? android.content.res.Configuration.SCREENLAYOUT_LAYOUTDIR_RTL
                        : android.content.res.Configuration.SCREENLAYOUT_LAYOUTDIR_LTR);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** A server group's title: the name of its country code in the chosen language. */
    public static String countryName(String code) {
        return new java.util.Locale("", code).getDisplayCountry(SharedState.locale());
    }
}
