package toggle;

import android.widget.CompoundButton;

import app.settings.AppEntry;

import lumo.kanottob.aenykuomng;

/**
 * Kind 1: the split-tunnelling list's select-all switch. On, every app is checked and the selection
 * is empty; off, no app is checked and every app is selected.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final aenykuomng activity;
    public final int kind;

    public CheckedListener(aenykuomng activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        aenykuomng activity = this.activity;
        activity.selectedApps.clear();
        for (Object item : activity.allApps) {
            AppEntry entry = (AppEntry) item;
            entry.checked = checked;
            if (!checked) {
                activity.selectedApps.add(entry.packageName);
            }
        }
        activity.ignoreChanges = true;
        activity.adapter.notifyDataSetChanged();
        activity.updateCount();
    }
}
