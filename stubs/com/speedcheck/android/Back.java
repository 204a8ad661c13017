package com.speedcheck.android;

import core.SessionTracker;

/**
 * Stand-in for the com.speedcheck.android SDK's entry point, which no registry serves. It runs no
 * measurement and reaches no network: b() only counts its calls, so the app goes on and a caller
 * can see that it was asked.
 */
public class Back {
    /** The session tracker that the app starts and stops with its foreground time. */
    public static SessionTracker f;

    /** How many times b() was called. */
    public int bCalls;

    public Back() {
        if (f == null) {
            f = new SessionTracker();
        }
    }

    public void b() {
        bCalls++;
    }
}
