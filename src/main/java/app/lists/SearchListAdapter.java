package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.collection.CompactSet;
import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerViewHolder;
import app.tasks.TaskCallback;

import items.SiteItem;

import java.util.ArrayList;

import lumo.R;
import lumo.kanottob.San;

import res.DrawableLoader;

/**
 * The shortcut picker's list (San): the launchable apps with the stored words on top. A row's
 * check shows whether its entry is in selected; tapping it is ActionClickListener 0.
 */
public final class SearchListAdapter extends RecyclerAdapter {
    public final San activity;
    public final Context context;
    public final TaskCallback callback;
    /** The picker's selection (San.selectedApps). */
    public CompactSet selected;
    /** The loaded apps. */
    public final ArrayList defaults = new ArrayList();
    /** Every entry: the stored words, then the apps. */
    public final ArrayList all = new ArrayList();
    /** The entries shown: all of them, or those that match the query (TaskRunner 13). */
    public final ArrayList filtered = new ArrayList();
    /** Set while a filter pass runs. */
    public boolean filtering;

    public SearchListAdapter(San activity, TaskCallback callback) {
        this.activity = activity;
        this.context = activity;
        this.callback = callback;
    }

    /** Shows the loaded apps under the stored words, as WordAddClickListener rebuilds them. */
    public final void load(ArrayList apps) {
        selected = activity.selectedApps;
        defaults.clear();
        defaults.addAll(apps);
        all.clear();
        all.addAll(defaults);
        for (String entry : selected) {
            String[] parts = entry.split(text.StringDecoder.decode(-13323051701761L));
            if (parts.length == 2 && parts[0].equals(text.StringDecoder.decode(-9096803882497L))) {
                all.add(0, new SiteItem(DrawableLoader.load(activity, R.drawable.ic_word), parts[1], entry));
            }
        }
        filtered.clear();
        filtered.addAll(all);
        refresh();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return filtered.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final Row row = (Row) holder;
        final SiteItem item = (SiteItem) filtered.get(position);
        row.iconView.setImageDrawable(item.icon);
        row.titleView.setText(item.title);
        row.checkBox.setChecked(selected != null && selected.contains(item.packageName));
        final ActionClickListener listener = new ActionClickListener(this, item, 0);
        row.checkBox.setOnClickListener(v -> {
            listener.onClick(v);
            // A refused pick leaves the check as the selection is.
            row.checkBox.setChecked(selected != null && selected.contains(item.packageName));
        });
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_search, parent, false);
        Row row = new Row(view);
        row.iconView = view.findViewById(R.id.app_icon);
        row.titleView = view.findViewById(R.id.app_title);
        row.checkBox = view.findViewById(R.id.app_check);
        return row;
    }

    public static final class Row extends RecyclerViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public CompoundButton checkBox;

        public Row(View view) {
            super(view);
        }
    }
}
