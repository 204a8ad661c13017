package app.tasks;

import app.settings.AppEntry;

import java.util.Comparator;

/** Kind 11: the split-tunnelling list's apps by name, ignoring case. */
public final class ItemComparator implements Comparator<AppEntry> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(AppEntry a, AppEntry b) {
        return a.name.compareToIgnoreCase(b.name);
    }
}
