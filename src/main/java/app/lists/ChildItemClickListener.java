/*
 * Handles taps on a child row of GroupedItemAdapter. Action 0 hands the Profile to the adapter's
 * selectionHandler. Any other action toggles the profile's favorite mark, starts a BackgroundTask
 * with the profile's host and a callback holding the profile, then asks refreshHandler to redraw.
 */
package app.lists;

import android.view.View;

import app.actions.Action;
import app.collection.CompactSet;
import app.jobs.BackgroundTask;
import app.settings.Profile;
import app.tasks.Callback;

public final class ChildItemClickListener implements View.OnClickListener {
   public final int action;
   public final GroupedItemAdapter adapter;
   public final Profile item;

   public ChildItemClickListener(GroupedItemAdapter adapter, Profile item, int action) {
      this.action = action;
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
      case 0:
         this.adapter.selectionHandler.select(this.item);
         return;
      default:
         GroupedItemAdapter adapter = this.adapter;
         CompactSet favorites = adapter.favorites;
         Profile item = this.item;
         // Favorites are keyed by the id as a decimal string, so id 42 is stored as "42".
         if (favorites.contains("" + item.id)) {
            favorites.remove("" + item.id);
         } else {
            favorites.add("" + item.id);
         }

         new BackgroundTask(7).execute(new Action(0, item.host), new Callback(8, item));
         adapter.refreshHandler.refresh();
         return;
      }
   }
}
