/*
 * Handles a tap on a list row. It finds the row's adapter position, reads the matching entry value
 * from the owner's SimpleMenuPreference, stores that value when it differs from the current one,
 * and then closes the dialog. dialog must be set before any click, as it is read without a null
 * check.
 */
package app.preference.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.takisoft.preferencex.SimpleMenuPreference;

import menu.PreferenceOwner;
import recycler.RecyclerViewHolder;

public final class ListViewHolder extends RecyclerViewHolder implements View.OnClickListener {
    public CheckedTextView textView;
    public ListPreferenceDialog dialog;

    @Override
    public final void onClick(View view) {
        PreferenceOwner owner = this.dialog.owner;
        if (owner != null) {
            RecyclerView recyclerView = this.recyclerView;
            // Uses -1 when the holder is not attached to a RecyclerView.
            int position = recyclerView == null ? -1 : recyclerView.getChildAdapterPosition(this.itemView);
            // owner.preference must be a SimpleMenuPreference, or the cast throws
            // ClassCastException.
            ListPreference preference = (SimpleMenuPreference) owner.preference;
            // Row position picks the entry value at the same index, so the third row selects
            // getEntryValues()[2].
            String value = preference.getEntryValues()[position].toString();
            // Writes only when the value changed. A value never set is null, so it always
            // differs from the row's value.
            if (!TextUtils.equals(preference.getValue(), value)) {
                preference.setValue(value);
            }
        }
        // Runs whether or not an owner was present, so the tap always closes a showing dialog.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public ListViewHolder(View view) {
        super(view);
    }
}
