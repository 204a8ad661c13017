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
}
