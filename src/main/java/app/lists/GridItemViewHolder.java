/*
 * Holds the views of one server row, cached once by GridItemAdapter.onCreateViewHolder; priceView
 * shows the ping time.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.RecyclerViewHolder;

public final class GridItemViewHolder extends RecyclerViewHolder {
   public ImageView badgeView;
   public ImageView favoriteView;
   public TextView nameView;
   public TextView priceView;
   public View rowView;
   public ImageView thumbView;

   public GridItemViewHolder(View view) {
      super(view);
   }
}
