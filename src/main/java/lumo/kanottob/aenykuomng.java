/*
 * App-selection screen with a select-all switch, filled by an AppListLoader running on its own
 * thread. selectedApps and allApps start empty and the switch starts on. updateCount sets the
 * switch label to the number of apps not in selectedApps and turns the switch on exactly when
 * selectedApps is empty. The selection is saved to Store on destroy and through prepareExit.
 */
package lumo.kanottob;

import lumo.R;

import anim.ListItemAnimator;
import app.lists.SelectListAdapter;
import app.screens.AppListLoader;
import app.screens.BackPressCallback;
import app.tasks.Store;
import app.tasks.TaskCallback;
import app.ui.dialog.ClickDispatcher;
import base.LoaderActivity;
import text.StringDecoder;
import toggle.CheckedListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;

public class aenykuomng extends LoaderActivity {

  /**
   * Set by updateCount: true exactly when selectedApps is empty.
   */
  public boolean allSelected;

  public ArrayList selectedApps;

  public ArrayList allApps;

  public SelectListAdapter adapter;
  public AppListLoader loader;
  public SwitchMaterial selectAll;

  public boolean ignoreChanges = false;
  /**
   * Kept as a field so setSwitchChecked can put the same listener back after detaching it.
   */
  public final CheckedListener checkListener = new CheckedListener(this, 1);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_apps);

    selectedApps = new ArrayList();
    allApps = new ArrayList();

    RecyclerView recyclerView = findViewById(R.id.recycler_search_view);
    adapter = new SelectListAdapter(this, new TaskCallback(21, this));
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new ListItemAnimator());
    recyclerView.setAdapter(adapter);

    selectAll = findViewById(R.id.switch_select_all);
    // The initial state is set before the listener is attached, so it does not fire.
    selectAll.setChecked(true);
    selectAll.setOnCheckedChangeListener(checkListener);

    getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));

    View btnDone = findViewById(R.id.btn_done);
    btnDone.setOnClickListener(new ClickDispatcher(5, this));

    if (loader == null || !loader.loading) {
      showLoading();
      loader = new AppListLoader(this, 1);
      loader.callback = new app.jobs.SyncHandler(9, this);
      loader.loading = true;
      Thread thread = new Thread(loader);
      loader.thread = thread;
      thread.start();
    }
  }

  @Override
  public final void onDestroy() {
    saveSelected();
    super.onDestroy();
  }

  public final void saveSelected() {
    if (selectedApps != null) Store.getInstance().putList(StringDecoder.decode(-16131960313345L), selectedApps);
  }

  /** Runs before the exit dialog closes the screen: the selection is saved first. */
  public final void prepareExit() {
    saveSelected();
  }

  public final void updateCount() {
    int selected = selectedApps.size();
    TextView tv = selectAll;
    String template = getString(R.string.apps_selected_fmt);
    // With 10 apps and 3 in selectedApps the label shows 7.
    Integer count = allApps.size() - selected;
    tv.setText(String.format(template, count));

    allSelected = selected == 0;
    setSwitchChecked(allSelected);
  }

  // Updates the switch without notifying the listener.
  public final void setSwitchChecked(boolean checked) {
    // Detaching first stops the programmatic change from reaching checkListener as if the user had
    // toggled the switch.
    selectAll.setOnCheckedChangeListener(null);
    selectAll.setChecked(checked);
    selectAll.setOnCheckedChangeListener(checkListener);
  }
}
