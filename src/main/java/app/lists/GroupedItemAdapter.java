/*
 * Feeds an expandable list of server profiles grouped by the keys in groupKeys, with
 * childrenByGroup mapping each key to its List of Profile children. Group headers show a title
 * from LocaleHelpers.countryName, the child count and the first child's flag. Child rows show the
 * same city, ping, highlight and star as GridItemAdapter, but with the badge visible. Taps go to
 * ChildItemClickListener, which calls back through selectionHandler and refreshHandler. The caller
 * sets groupKeys, childrenByGroup, favorites and countBinder.
 */
package app.lists;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import app.collection.CompactSet;
import app.screens.PathedUiHelper;
import app.servers.ServerRegistry;
import app.settings.Profile;

import com.bumptech.glide.Glide;
import com.google.android.gms.internal.measurement.SharedState;
import com.google.android.gms.internal.measurement.LocaleHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lumo.R;

public final class GroupedItemAdapter
   extends BaseExpandableListAdapter {
   public PathedUiHelper countBinder;
   public PathedUiHelper refreshHandler;
   public PathedUiHelper selectionHandler;
   /**
    * Captured once at construction, so the highlighted row stays the server that was current at
    * that time.
    */
   public final long selectedId;
   public final BaseActivity context;
   public final int normalColor;
   public ArrayList groupKeys;
   public CompactSet favorites;
   public final int selectedColor;
   public HashMap childrenByGroup;

   public GroupedItemAdapter(BaseActivity context) {
      this.context = context;
      this.selectedColor = context.getResources().getColor(R.color.server_selected);
      this.normalColor = context.getResources().getColor(R.color.server_normal);
      this.selectedId = ServerRegistry.current().id;
   }

   @Override
   public final Object getChild(int groupPosition, int childPosition) {
      // Every group key must have a list in childrenByGroup or this lookup fails; getChildrenCount
      // relies on the same rule.
      return ((List) this.childrenByGroup.get(this.groupKeys.get(groupPosition))).get(childPosition);
   }

   @Override
   public final long getChildId(int groupPosition, int childPosition) {
      // Ids are plain positions, which is why hasStableIds reports false.
      return childPosition;
   }

   @Override
   public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      Profile child = (Profile) this.getChild(groupPosition, childPosition);
      Context context = this.context;
      // A recycled view is reused as it is, so every field below is set on each call to replace
      // leftovers from another child.
      if (convertView == null) {
         convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.server_item, (ViewGroup) null);
      }

      TextView nameView = convertView.findViewById(R.id.item_name);
      nameView.setText(child.city);
      if (SharedState.isRtl()) {
         nameView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
      } else {
         nameView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
      }

      this.countBinder.updateView((TextView) convertView.findViewById(R.id.item_ping), child.pingTime);
      long id = child.id;
      if (this.selectedId == id) {
         nameView.setTextColor(this.selectedColor);
      } else {
         nameView.setTextColor(this.normalColor);
      }

      // Unlike the grid list, grouped rows show the badge.
      convertView.findViewById(R.id.item_badge).setVisibility(View.VISIBLE);
      convertView.findViewById(R.id.item_row).setOnClickListener(new ChildItemClickListener(this, child, 0));
      ImageView favoriteView = convertView.findViewById(R.id.item_favorite);
      ImageView flagView = convertView.findViewById(R.id.item_flag);
      // Favorites are keyed by the id as a decimal string.
      if (this.favorites.contains("" + child.id)) {
         favoriteView.setImageResource(R.drawable.ic_star_on);
      } else {
         favoriteView.setImageResource(R.drawable.ic_star_off);
      }

      Glide.with(context).load(Uri.parse("file:///android_asset/".concat(child.getFlagPath()))).into(flagView);
      // The star gets action 1, which toggles the favorite; the row above gets action 0, which
      // selects the server.
      convertView.findViewById(R.id.item_favorite).setOnClickListener(new ChildItemClickListener(this, child, 1));
      return convertView;
   }

   @Override
   public final int getChildrenCount(int groupPosition) {
      return ((List) this.childrenByGroup.get(this.groupKeys.get(groupPosition))).size();
   }

   @Override
   public final Object getGroup(int groupPosition) {
      return this.groupKeys.get(groupPosition);
   }

   @Override
   public final int getGroupCount() {
      ArrayList groupKeys = this.groupKeys;
      // A null key list shows an empty list.
      return groupKeys == null ? 0 : groupKeys.size();
   }

   @Override
   public final long getGroupId(int groupPosition) {
      return groupPosition;
   }

   @Override
   public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      String title = LocaleHelpers.countryName((String) this.groupKeys.get(groupPosition));
      Context context = this.context;
      if (convertView == null) {
         convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.server_group, (ViewGroup) null);
      }

      TextView titleView = convertView.findViewById(R.id.group_title);
      ImageView flagView = convertView.findViewById(R.id.item_flag);
      ImageView indicatorView = convertView.findViewById(R.id.item_badge);
      titleView.setText(title);
      ((TextView) convertView.findViewById(R.id.group_count)).setText("[" + this.getChildrenCount(groupPosition) + "]");
      if (isExpanded) {
         indicatorView.setImageResource(R.drawable.ic_group_expanded);
      } else {
         indicatorView.setImageResource(R.drawable.ic_group_collapsed);
      }

      // The first group shows no divider above it.
      if (groupPosition == 0) {
         convertView.findViewById(R.id.group_divider).setVisibility(View.GONE);
      } else {
         // A recycled first-group view comes back with it hidden.
         convertView.findViewById(R.id.group_divider).setVisibility(View.VISIBLE);
      }

      // The header flag comes from child 0, so each group needs at least one child or this call
      // fails.
      Profile firstChild = (Profile) this.getChild(groupPosition, 0);
      Glide.with(context).load(Uri.parse("file:///android_asset/".concat(firstChild.getFlagPath()))).into(flagView);
      return convertView;
   }

   @Override
   public final boolean hasStableIds() {
      return false;
   }

   @Override
   public final boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }
}
