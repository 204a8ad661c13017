package ui;

import lumo.R;

/** Attribute sets that the custom views read. */
public final class Styleables {
    /** MenuItemView: index 0 the icon, index 1 the title. */
    public static final int[] MENU_ITEM_VIEW = R.styleable.MenuItemView;
}
