package items;

import android.graphics.drawable.Drawable;

/**
 * One row of the shortcut picker (San): an app or a word. packageName is the entry as it is
 * stored (an app's type, separator and package name, or a word entry); the filter also matches
 * subtitle, an app's package name.
 */
public final class SiteItem {
    public final Drawable icon;
    public final String title;
    public final String packageName;
    public String subtitle = "";

    public SiteItem(Drawable icon, String title, String packageName) {
        this.icon = icon;
        this.title = title;
        this.packageName = packageName;
    }
}
