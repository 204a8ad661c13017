package app.preference.list;

import android.app.Dialog;
import android.content.Context;

import menu.PreferenceOwner;

/**
 * The dialog that lists a preference's values. A click on a row writes the owner's preference.
 */
public class ListPreferenceDialog extends Dialog {
    public final PreferenceOwner owner;

    public ListPreferenceDialog(Context context, PreferenceOwner owner) {
        super(context);
        this.owner = owner;
    }
}
