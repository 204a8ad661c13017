package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {
    // The list that shows this row, null while the row is not attached to one.
    public RecyclerView recyclerView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
