/*
 * Handles taps on rows of two app-picker lists, picking its branch from action. Action 0 toggles a
 * package in the San screen's selectedApps and refuses a sixth selection with a toast. Any other
 * action adds or removes an AppEntry's package in the aenykuomng screen's selectedApps, keeps that
 * screen's all-selected switch in step, refreshes its count and flips the entry's checked flag.
 */
package app.lists;

import android.content.Context;
import android.view.View;

import items.SiteItem;
import app.collection.CompactSet;
import app.collection.CompactSetIterator;
import app.recycler.RecyclerAdapter;
import app.settings.AppEntry;
import app.util.AppUtils;

import java.util.Iterator;

import lumo.R;
import lumo.kanottob.San;
import lumo.kanottob.aenykuomng;

public final class ActionClickListener implements View.OnClickListener {
   public final int action;
   public final Object item;
   public final RecyclerAdapter owner;

   public ActionClickListener(RecyclerAdapter owner, Object item, int action) {
      this.action = action;
      this.owner = owner;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
      case 0: {
         SearchListAdapter adapter = (SearchListAdapter) this.owner;
         // Membership is read from the adapter's selected set, but changes go to the activity's
         // selectedApps; a null set counts as nothing selected.
         CompactSet selected = adapter.selected;
         String packageName = ((SiteItem) this.item).packageName;
         boolean isSelected;
         if (selected != null && selected.contains(packageName)) {
            isSelected = true;
         } else {
            isSelected = false;
         }

         if (!isSelected) {
            CompactSet current = adapter.selected;
            // No more than five apps can be selected.
            if (current != null && current.size >= 5) {
               Context context = adapter.context;
               AppUtils.showToast(context, context.getString(R.string.max_five));
               return;
            }
         }

         San activity = (San) adapter.callback.target;
         // Removal walks the whole set, drops each match and then returns, so an already selected
         // package is never added back.
         if (isSelected) {
            Iterator iterator = activity.selectedApps.iterator();

            while (true) {
               CompactSetIterator setIterator = (CompactSetIterator) iterator;
               if (!setIterator.hasNext()) {
                  return;
               }

               if (setIterator.next().equals(packageName)) {
                  setIterator.remove();
               }
            }
         }

         activity.selectedApps.add(packageName);
         return;
      }
      default: {
         SelectListAdapter adapter = (SelectListAdapter) this.owner;
         AppEntry entry = (AppEntry) this.item;
         String packageName = entry.packageName;
         boolean checked = entry.checked;
         aenykuomng activity = (aenykuomng) adapter.callback.target;
         // checked holds the state before this tap and is flipped only at the end. Removing the
         // last package turns allSelected and the switch on; adding one turns them off.
         if (!checked) {
            activity.selectedApps.remove(packageName);
            if (activity.selectedApps.isEmpty()) {
               activity.allSelected = true;
               activity.setSwitchChecked(true);
            }
         } else {
            activity.selectedApps.add(packageName);
            if (activity.allSelected) {
               activity.allSelected = false;
               activity.setSwitchChecked(false);
            }
         }

         // The flag is set before updateCount runs.
         activity.ignoreChanges = true;
         activity.updateCount();
         entry.checked ^= true;
         return;
      }
      }
   }
}
