package com.google.android.gms.internal.measurement;

/** Shared helpers that the app's files reach under this name. */
public final class F1 {
}
