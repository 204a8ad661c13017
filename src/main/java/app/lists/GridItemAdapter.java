/*
 * Feeds a RecyclerView of server profiles, where each row shows a city, flag, ping, favorite star
 * and a highlight for the current server. mode picks where row keys come from: 0 uses the
 * favorites set, 1 uses a key list read from PrefsHelper. Each key is then looked up in itemsById
 * to get its Profile. Row and star taps go to GridItemClickListener, which calls back through
 * selectionHandler and refreshHandler. Binding reads favorites, itemsById and countBinder without
 * null checks, so the caller must set them first.
 */
package app.lists;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import app.collection.CompactSet;
import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerViewHolder;
import app.screens.PathedUiHelper;
import app.servers.ServerRegistry;
import app.settings.Profile;
import app.strings.StringTable;
import app.tasks.PrefsHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.internal.measurement.SharedState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lumo.R;

public final class GridItemAdapter
   extends RecyclerAdapter {
   public PathedUiHelper countBinder;
   public PathedUiHelper refreshHandler;
   public PathedUiHelper selectionHandler;
   /**
    * Id of the server that was current when the adapter was built; a later change is not shown
    * until a new adapter is made.
    */
   public final long selectedId;
   public final BaseActivity context;
   public final int normalColor;
   public ArrayList keys;
   public CompactSet favorites;
   public final int selectedColor;
   public final int mode;
   public HashMap itemsById;

   public GridItemAdapter(BaseActivity context, int mode) {
      this.context = context;
      this.mode = mode;
      // Only mode 1 loads keys here; with any other mode keys stays null unless it is set from
      // outside.
      if (mode == 1) {
         this.keys = PrefsHelper.getInstance().getList(String.class, StringTable.get(-4453944235521L));
      }

      this.selectedColor = context.getResources().getColor(R.color.server_selected);
      this.normalColor = context.getResources().getColor(R.color.server_normal);
      this.selectedId = ServerRegistry.current().id;
   }

   @Override
   public final int getItemCount() {
      int mode = this.mode;
      int count = 0;
      // A null source gives zero rows.
      if (mode == 0) {
         CompactSet favorites = this.favorites;
         return favorites != null ? favorites.size : count;
      }

      ArrayList keys = this.keys;
      return keys != null ? keys.size() : count;
   }

   @Override
   public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
      List list;
      if (this.mode == 0) {
         // The favorites set is copied on every bind, so row order follows the set's iteration
         // order.
         list = new ArrayList<>(this.favorites);
      } else {
         list = this.keys;
      }

      // A position past the end, or a key with no Profile in itemsById, leaves the holder
      // unchanged.
      if (!list.isEmpty() && list.size() > position) {
         Profile item = (Profile) this.itemsById.get(list.get(position));
         if (item == null) {
            return;
         }

         GridItemViewHolder viewHolder = (GridItemViewHolder) holder;
         viewHolder.nameView.setText(item.city);
         boolean rtl = SharedState.isRtl();
         TextView nameView = viewHolder.nameView;
         if (rtl) {
            nameView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
         } else {
            nameView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
         }

         // Glide loads the flag from the app's assets folder, using the profile's relative flag
         // path.
         Glide.with((Context) this.context).load(Uri.parse("file:///android_asset/".concat(item.getFlagPath()))).into(viewHolder.thumbView);
         this.countBinder.updateView(viewHolder.priceView, item.pingTime);
         long id = item.id;
         if (this.selectedId == id) {
            nameView.setTextColor(this.selectedColor);
         } else {
            nameView.setTextColor(this.normalColor);
         }

         // The star follows the favorites set in both modes.
         boolean favorite = this.favorites.contains("" + item.id);
         ImageView favoriteView = viewHolder.favoriteView;
         if (favorite) {
            favoriteView.setImageResource(R.drawable.ic_star_on);
         } else {
            favoriteView.setImageResource(R.drawable.ic_star_off);
         }

         // The badge is always hidden in this list.
         viewHolder.badgeView.setVisibility(View.GONE);
         // Action 0 selects the server; action 1 toggles its favorite.
         GridItemClickListener rowListener = new GridItemClickListener(this, item, 0);
         viewHolder.rowView.setOnClickListener(rowListener);
         favoriteView.setOnClickListener(new GridItemClickListener(this, item, 1));
      }
   }

   @Override
   public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.server_item, parent, false);
      GridItemViewHolder viewHolder = new GridItemViewHolder(view);
      viewHolder.nameView = view.findViewById(R.id.item_name);
      viewHolder.priceView = view.findViewById(R.id.item_ping);
      viewHolder.favoriteView = view.findViewById(R.id.item_favorite);
      viewHolder.badgeView = view.findViewById(R.id.item_badge);
      viewHolder.thumbView = view.findViewById(R.id.item_flag);
      viewHolder.rowView = view.findViewById(R.id.item_row);
      return viewHolder;
   }
}
