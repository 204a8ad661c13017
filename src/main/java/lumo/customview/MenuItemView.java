/*
 * Compound row view that inflates menu_view into itself and fills its title and icon from the
 * MENU_ITEM_VIEW attributes set in XML.
 */
package lumo.customview;

import lumo.R;

import ui.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItemView extends LinearLayout {
    public final ImageView icon;

    public final TextView title;

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context = getContext();
        // Inflation must come first, since the findViewById calls below look inside the inflated
        // layout.
        View.inflate(getContext(), R.layout.menu_view, this);
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.MENU_ITEM_VIEW);
        try {
            title = findViewById(R.id.menu_word);
            icon = findViewById(R.id.menu_img);
            // Attribute index 1 gives the title text and index 0 the icon resource; a missing icon
            // resource reads as 0.
            title.setText(array.getString(1));
            icon.setImageResource(array.getResourceId(0, 0));
        } finally {
            // Recycling in finally returns the TypedArray even when a lookup or setter throws.
            array.recycle();
        }
    }
}
