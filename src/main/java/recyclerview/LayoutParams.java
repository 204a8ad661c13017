package recyclerview;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row's layout params: its margins and the space the list's item decorations add around it.
 */
public class LayoutParams extends RecyclerView.LayoutParams {
    public final Rect insets = new Rect();

    public LayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
