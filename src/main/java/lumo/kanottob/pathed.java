package lumo.kanottob;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lists.GridItemAdapter;
import app.lists.GroupedItemAdapter;
import app.screens.PathedClickListener;
import app.screens.PathedUiHelper;
import app.settings.Profile;
import app.tasks.Preferences;
import app.tasks.TaskRunner;

import base.BaseActivity;

import collect.SmallSet;

import com.google.android.material.tabs.TabLayout;

import eventbus.EventBus;

import events.ResetEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import text.StringDecoder;

import views.ExpandableListHolder;

/**
 * The server list: every stored server grouped by country, the favorites and the recent ones, one
 * tab each. A pick becomes the current server and the home screen connects to it.
 */
public class pathed extends BaseActivity implements Runnable, TabLayout.OnTabSelectedListener {
    /** Servers by key, group codes in order, and each group's servers (TaskRunner 14 fills them). */
    public HashMap serversByKey;
    public ArrayList groupCodes;
    public HashMap serversByGroup;
    /** Ids of the favorite servers; stored on each change and read back on each load. */
    public SmallSet favorites = new SmallSet();
    /** The favorites tab and the recent tab. */
    public GridItemAdapter primaryAdapter;
    public GridItemAdapter secondaryAdapter;
    public GroupedItemAdapter groupAdapter;
    public ExpandableListHolder groupList;
    public View[] pages;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);

        PathedUiHelper helper = new PathedUiHelper(this);
        primaryAdapter = new GridItemAdapter(this, 0);
        secondaryAdapter = new GridItemAdapter(this, 1);
        groupAdapter = new GroupedItemAdapter(this);
        for (GridItemAdapter adapter : new GridItemAdapter[] {primaryAdapter, secondaryAdapter}) {
            adapter.countBinder = helper;
            adapter.refreshHandler = helper;
            adapter.selectionHandler = helper;
        }
        groupAdapter.countBinder = helper;
        groupAdapter.refreshHandler = helper;
        groupAdapter.selectionHandler = helper;

        groupList = new ExpandableListHolder();
        groupList.listView = findViewById(R.id.servers_all);
        groupList.adapter = groupAdapter;
        groupList.listView.setAdapter(groupAdapter);
        ((RecyclerView) findViewById(R.id.servers_favorites)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.servers_recent)).setLayoutManager(new LinearLayoutManager(this));

        pages = new View[] {groupList.listView, findViewById(R.id.servers_favorites), findViewById(R.id.servers_recent_page)};
        ((TabLayout) findViewById(R.id.servers_tabs)).addOnTabSelectedListener(this);
        findViewById(R.id.servers_back).setOnClickListener(new PathedClickListener(this, 0));
        findViewById(R.id.servers_clear).setOnClickListener(new PathedClickListener(this, 1));

        new Thread(this).start();
    }

    /** Reads the stored servers off the main thread and hands them to TaskRunner 14 on it. */
    @Override
    public final void run() {
        ArrayList<Profile> servers = Preferences.getInstance().getList(Profile.class, StringDecoder.decode(-4282145543681L));
        runOnUiThread(new TaskRunner(14, this, servers));
    }

    /** The lists are filled: the tabs get their rows and the spinner goes. */
    public final void afterListLoaded() {
        findViewById(R.id.servers_loading).setVisibility(View.GONE);
        ((RecyclerView) findViewById(R.id.servers_favorites)).setAdapter(primaryAdapter);
        ((RecyclerView) findViewById(R.id.servers_recent)).setAdapter(secondaryAdapter);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == tab.getPosition() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    /** A favorite was added or removed: store the set and show it in every tab. */
    public static void refreshAll(pathed activity) {
        Preferences.getInstance().preferences.edit()
                .putStringSet(StringDecoder.decode(-4595678156289L), new HashSet<>(activity.favorites)).apply();
        activity.primaryAdapter.notifyDataSetChanged();
        activity.secondaryAdapter.notifyDataSetChanged();
        activity.groupAdapter.notifyDataSetChanged();
    }

    /**
     * The picked server becomes the current one (ProfileStore reads the first of the stored list, so
     * it goes first and the others stay); the home screen hears of it and the list closes.
     */
    public static void finishWithResult(pathed activity, Profile profile) {
        String key = StringDecoder.decode(-4282145543681L);
        ArrayList<Profile> servers = new ArrayList<>();
        servers.add(profile);
        for (Profile server : Preferences.getInstance().getList(Profile.class, key)) {
            if (server.id != profile.id) {
                servers.add(server);
            }
        }
        Preferences.getInstance().putList(key, servers);
        EventBus.getDefault().post(new ResetEvent());
        activity.finish();
    }

    /** Shows a server's reply time, or a dash while it is unknown. */
    public static void bindValueView(pathed activity, TextView view, int value) {
        view.setText(value > 0 ? activity.getString(R.string.reply_time_ms, value) : activity.getString(R.string.reply_time_unknown));
    }
}
