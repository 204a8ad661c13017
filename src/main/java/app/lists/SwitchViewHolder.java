/*
 * Holds references to a row's toggle button and icon view; both fields stay null until assigned.
 */
package app.lists;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import app.recycler.RecyclerViewHolder;

public final class SwitchViewHolder extends RecyclerViewHolder {
   public CompoundButton checkBox;
   public ImageView iconView;

   public SwitchViewHolder(View view) {
      super(view);
   }
}
