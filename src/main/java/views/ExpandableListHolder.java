package views;

import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/** The server list's grouped list: its view and the adapter shown in it. */
public final class ExpandableListHolder {
    public ExpandableListView listView;
    public BaseExpandableListAdapter adapter;
}
