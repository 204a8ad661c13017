package model;

import android.graphics.drawable.Drawable;

/** The label and icon of a launchable app. */
public final class LabelIcon {
    public final CharSequence label;
    public final Drawable icon;

    public LabelIcon(CharSequence label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }
}
