/*
 * Search screen for words and apps, backed by a saved list of strings in Store. onCreate reads
 * that list, drops app entries whose package no longer resolves, and seeds selectedApps with the
 * rest. It then wires the result list, two add buttons and the search field. It starts an
 * AppListLoader on its own thread unless one is already loading. The selection is written back
 * under the same key on back press and on destroy.
 */
package lumo.kanottob;

import lumo.R;

import anim.ListItemAnimator;
import app.jobs.SyncHandler;
import app.lists.SearchListAdapter;
import app.screens.AppListLoader;
import app.screens.WordAddClickListener;
import app.tasks.DelayedAction;
import app.tasks.Store;
import app.tasks.TaskCallback;
import base.LoaderActivity;
import search.QueryListener;
import app.collection.CompactSet;
import text.StringDecoder;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class San extends LoaderActivity {

  /**
   * Holds the saved entries loaded in onCreate; it is copied into Store on back press and on
   * destroy.
   */
  public CompactSet selectedApps;

  public SearchListAdapter adapter;
  public AppListLoader loader;
  public SearchView searchView;

  public final ArrayList results = new ArrayList();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apps);

    selectedApps = new CompactSet(0);
    ArrayList savedApps = Store.getInstance().getList(String.class, StringDecoder.decode(-3530526266881L));
    ArrayList validApps = new ArrayList();

    // Drops saved package entries that can no longer be resolved.
    for (int i = 0; i < savedApps.size(); i++) {
      String str = (String) savedApps.get(i);
      // Only entries that split into exactly two parts with a first part equal to the decoded
      // marker get a lookup; entries with one part or three parts are kept unchanged.
      String[] parts = str.split(StringDecoder.decode(-13323051701761L));

      if (parts.length == 2 && parts[0].equals(StringDecoder.decode(-13331641636353L))) {
        // A null label and icon result means the package cannot be loaded, so the entry is skipped
        // and left out of the selection.
        if (com.bumptech.glide.PackageHelpers.loadLabelIcon(this, parts[1]) == null) {
          continue;
        }
      }
      validApps.add(str);
    }

    savedApps = validApps;
    selectedApps.addAll(savedApps);

    RecyclerView recyclerView = findViewById(R.id.recycler_search_view);
    adapter = new SearchListAdapter(this, new TaskCallback(20, this));
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new ListItemAnimator());
    recyclerView.setAdapter(adapter);

    View addBtn = findViewById(R.id.search_add_word);
    addBtn.setOnClickListener(new WordAddClickListener(this, 0));

    View addApp = findViewById(R.id.search_add_app);
    addApp.setOnClickListener(new WordAddClickListener(this, 1));

    searchView = findViewById(R.id.search_view);
    // The field is looked up by resource identifier first, and the fixed child path 0, 2, 1, 0 is
    // tried when that gives null. Unit 2 is scaled pixels, so the text becomes 16sp.
    try {
      Resources vg = searchView.getContext().getResources();
      int vi = vg.getIdentifier(StringDecoder.decode(-13340231570945L), null, null);
      AutoCompleteTextView tv = searchView.findViewById(vi);
      if (tv != null) {
        tv.setTextSize(2, 16f);
      } else {
        LinearLayout hl = (LinearLayout) searchView.getChildAt(0);
        LinearLayout
            row = (LinearLayout) ((LinearLayout) hl.getChildAt(2))
            .getChildAt(1);
        AutoCompleteTextView at = (AutoCompleteTextView) row.getChildAt(0);
        at.setTextSize(2, 16f);
      }
    } catch (Exception e) {
      LinearLayout hl = (LinearLayout) searchView.getChildAt(0);
      LinearLayout
          row = (LinearLayout) ((LinearLayout) hl.getChildAt(2))
          .getChildAt(1);
      AutoCompleteTextView at = (AutoCompleteTextView) row.getChildAt(0);
      at.setTextSize(2, 16f);
    }

    searchView.onActionViewExpanded();
    // Runs DelayedAction 300 ms after the search view is expanded.
    new Handler().postDelayed(new DelayedAction(18, this), 300L);
    searchView.setOnQueryTextListener(new QueryListener(8, this));

    // The loader is null on a first create. The guard keeps a second thread from starting while
    // one is still loading, and loading is set before start so the flag is already true once the
    // thread runs.
    if (loader == null || !loader.loading) {
      showLoading();
      loader = new AppListLoader(this, 0);
      loader.callback = new SyncHandler(9, this);
      loader.loading = true;
      {
        Thread thread = new Thread(loader);
        loader.thread = thread;
        thread.start();
      }
    }
  }

  @Override
  public final void onBackPressed() {
    searchView.clearFocus();

    ArrayList list = new ArrayList(selectedApps);
    // The set is copied into an ArrayList because Store takes a list.
    Store.getInstance().putList(StringDecoder.decode(-3530526266881L), list);

    super.onBackPressed();
  }

  @Override
  public final void onDestroy() {
    ArrayList list = new ArrayList(selectedApps);
    Store.getInstance().putList(StringDecoder.decode(-3530526266881L), list);

    super.onDestroy();
  }
}
