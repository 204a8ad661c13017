/*
 * Adapts list-preference rows for a RecyclerView. Each row is inflated from preference_list_item,
 * and the holder it creates also becomes the row's click listener. getItemCount reports zero rows.
 */
package app.preference.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

import lumo.R;

public final class ListPreferenceAdapter extends RecyclerAdapter {
    public ListPreferenceDialog dialog;

    @Override
    public final int getItemCount() {
        // dialog must be assigned before the adapter is used, since getClass on a null dialog
        // throws NullPointerException.
        this.dialog.getClass();
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder viewHolder, int i) {
        ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
        ListPreferenceDialog dialog = this.dialog;
        listViewHolder.dialog = dialog;
        dialog.getClass();
        throw null;
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Passing false leaves the view unattached, so the RecyclerView adds the row to its parent
        // itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.preference_list_item, viewGroup, false);
        ListViewHolder listViewHolder = new ListViewHolder(inflate);
        listViewHolder.textView = inflate.findViewById(android.R.id.text1);
        // Routes every click on the row to ListViewHolder.onClick.
        inflate.setOnClickListener(listViewHolder);
        return listViewHolder;
    }
}
