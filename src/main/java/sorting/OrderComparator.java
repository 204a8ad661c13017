package sorting;

import items.SiteItem;

import java.util.Comparator;

/** Kind 3: the shortcut picker's items by title, ignoring case. */
public final class OrderComparator implements Comparator<SiteItem> {
    public final int kind;

    public OrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(SiteItem a, SiteItem b) {
        return a.title.compareToIgnoreCase(b.title);
    }
}
