package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/** The app's list adapters: AndroidX's adapter over RecyclerViewHolder rows. */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
}
