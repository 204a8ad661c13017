package recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * True while the holder stands for no known adapter position: its data changed or was
     * removed, or it is not bound to a list.
     */
    public boolean isInvalid() {
        return getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION;
    }
}
