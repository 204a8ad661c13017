/*
 * Shows the items list, which the load callback (SyncHandler kind 9) replaces and then notifies,
 * as rows inflated from item_app_select. Each bind fills a row from its AppEntry and gives its
 * switch a new ActionClickListener holding this adapter, the entry and action 1.
 */
package app.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerViewHolder;
import app.settings.AppEntry;
import app.tasks.TaskCallback;

import java.util.ArrayList;

import lumo.R;
import lumo.kanottob.aenykuomng;

/**
 * The split-tunnelling list (aenykuomng): each installed app with its icon and a switch named
 * after it, on while the app is checked; tapping the switch is ActionClickListener's default action.
 */
public final class SelectListAdapter extends RecyclerAdapter {
    public final aenykuomng activity;
    public final TaskCallback callback;
    /**
     * Swapped for a whole new list when the apps load; the row count always follows its size.
     */
    public ArrayList items = new ArrayList();

    public SelectListAdapter(aenykuomng activity, TaskCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        SwitchViewHolder row = (SwitchViewHolder) holder;
        AppEntry entry = (AppEntry) items.get(position);
        row.iconView.setImageDrawable(entry.icon);
        row.checkBox.setText(entry.name);
        // Set on every bind, because a recycled row still holds the previous entry's switch state.
        row.checkBox.setChecked(entry.checked);
        // A fresh listener per bind keeps a recycled row's switch tied to the entry it now shows.
        row.checkBox.setOnClickListener(new ActionClickListener(this, entry, 1));
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_app_select, parent, false);
        SwitchViewHolder row = new SwitchViewHolder(view);
        row.iconView = view.findViewById(R.id.app_icon);
        row.checkBox = view.findViewById(R.id.app_switch);
        return row;
    }
}
