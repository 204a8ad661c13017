package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a RecyclerAdapter: AndroidX's view holder. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerViewHolder(View view) {
        super(view);
    }
}
