package recyclerview;

import android.view.View;

/**
 * What a bounds check needs from a list: the end of its usable space, its children and each
 * child's outer edges.
 */
public interface ChildHelperCallback {
    int getRemainingSpace();

    int getViewStart(View view);

    int getViewEnd(View view);

    View getChildAt(int index);

    int getChildCount();
}
