package emoji;

import com.google.android.gms.internal.measurement.Z1_2;

/** Loads the emoji font and tells the callback of the typeface or of the failure. */
public interface MetadataLoader {
    void load(Z1_2 callback);
}
