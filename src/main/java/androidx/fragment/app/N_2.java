package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

import navigation.ComponentHost;

/** A fragment host; t is its lifecycle, which back-callback registrations observe (TaskRunner 15). */
public class N_2 extends ComponentHost {
    public final Lifecycle t = getLifecycle();
}
