/*
 * Holds one language row's views, looked up once in LanguageListAdapter.onCreateViewHolder and
 * filled on each bind.
 */
package app.lists;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.recycler.RecyclerViewHolder;

public final class LanguageViewHolder extends RecyclerViewHolder {
   public TextView primaryText;
   public RadioButton radioButton;
   public TextView secondaryText;
   public View rowView;

   public LanguageViewHolder(View view) {
      super(view);
   }
}
