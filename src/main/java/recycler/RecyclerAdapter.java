package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose holders know the list they are shown in.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        holder.recyclerView = (RecyclerView) holder.itemView.getParent();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerViewHolder holder) {
        holder.recyclerView = null;
    }
}
