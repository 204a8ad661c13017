package sdk;

import com.speedcheck.android.Back;

/** The outside SDKs the app has started (see Khoahongsamak.onCreate). */
public final class SdkRegistry {
    public static Back back;
}
