/*
 * Holds one app's icon, display name, package name and a checked flag as plain mutable fields.
 */
package app.settings;

import android.graphics.drawable.Drawable;

public final class AppEntry {
    public Drawable icon;
    public boolean checked;
    public String name;
    public String packageName;
}
