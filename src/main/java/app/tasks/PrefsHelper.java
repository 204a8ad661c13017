package app.tasks;

import android.content.Context;

import common.AppPrefs;

/** The preferences store as the language screen builds it; `kind` is the number it passes. */
public class PrefsHelper extends AppPrefs {
    public final int kind;

    public PrefsHelper(Context context, int kind) {
        super(context);
        this.kind = kind;
    }
}
