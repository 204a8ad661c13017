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
            // Position is -1 while the holder is not attached to a RecyclerView.
            int position = recyclerView == null ? -1 : recyclerView.F(this);
            // The cast throws ClassCastException unless the owner holds a SimpleMenuPreference.
            ListPreference preference = (SimpleMenuPreference) owner.preference;
            String value = preference.B[position].toString();
            // Writes only when the value changed or E is still false; C and E are always set
            // together.
            if (!TextUtils.equals(preference.C, value) || !preference.E) {
                preference.C = value;
                preference.E = true;
            }
        }
        // The isShowing guard skips dismissing a dialog that is already closed.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public ListViewHolder(View view) {
        super(view);
    }
}
