/*
 * A linear list layout in which every row carries this package's LayoutParams, so each row has its
 * own Rect of decoration insets. Both generate methods wrap params into that type, and the Rect is
 * filled just before each row is measured.
 */
package recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout whose rows carry this package's LayoutParams, with the decoration insets
 * of each row recorded when it is measured.
 */
public class LayoutManager extends LinearLayoutManager {
    public LayoutManager(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // Margin params are passed on as they are so their margins survive; any other params are
        // first wrapped, keeping only their width and height.
        return new LayoutParams(params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params : new ViewGroup.MarginLayoutParams(params));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams params) {
        // Returning false for any other params type makes the list replace them through
        // generateLayoutParams, which keeps the cast in measureChildWithMargins valid.
        return params instanceof LayoutParams;
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        // Fills the row's insets Rect before the superclass measures it, so the recorded insets
        // match that measurement.
        calculateItemDecorationsForChild(child, ((LayoutParams) child.getLayoutParams()).insets);
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }
}
