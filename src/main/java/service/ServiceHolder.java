package service;

import com.speedcheck.android.Back;

/** The speed-check SDK's service side: its instance, once the app has started it. */
public final class ServiceHolder {
    public static Back instance;
}
