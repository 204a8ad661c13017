package emoji;

import com.google.android.gms.internal.measurement.SharedState;

/** Loads the emoji font and tells the callback of the typeface or of the failure. */
public interface MetadataLoader {
    void load(SharedState callback);
}
