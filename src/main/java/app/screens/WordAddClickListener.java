/*
 * Click handler for San. Mode 0 reads the search_word text and cleans it with two decoded regex
 * replacements. If fewer than five entries are selected and the text is new, it adds the text as a
 * word entry and rebuilds the search adapter's lists. Any other mode goes back.
 */
package app.screens;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.lists.SearchListAdapter;

import items.SiteItem;

import java.util.ArrayList;

import lumo.kanottob.San;

import res.DrawableLoader;

import strings.StringCodec;

import ui.Toasts;

import lumo.R;

public final class WordAddClickListener implements View.OnClickListener {
  public final int mode;
  public final San activity;

  public WordAddClickListener(San activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0:
        {
          // The text is trimmed, then passed through two replaceAll calls whose decoded arguments
          // are a regex and its replacement, applied in order.
          String search = ((TextView) activity.findViewById(R.id.search_word))
              .getText()
              .toString()
              .trim()
              .replaceAll(StringCodec.decode(-13439015818753L), StringCodec.decode(-13477670524417L))
              .replaceAll(StringCodec.decode(-13481965491713L), StringCodec.decode(-13516325230081L));
          // The limit of five is checked before emptiness, so a full list shows max_five even for
          // blank input.
          if (activity.selectedApps.size() >= 5) {
            Toasts.show(
                activity,
                activity.getString(
                    R.string.max_five));
          } else if (!search.isEmpty()) {
            // check if this query already exists
            // kiểm tra xem truy vấn này có tồn tại không
            for (String item : activity.selectedApps) {
              // An entry is the decoded word type, then the decoded separator, then the text; an
              // exact match returns with no change and no message.
              if (item.equals(StringCodec.decode(-9096803882497L) + StringCodec.decode(-13323051701761L) + search)) {
                return;
              }
            }
            // The new entry goes into activity.selectedApps, which the adapter then shares as its
            // selected list.
            activity.selectedApps.add(StringCodec.decode(-9096803882497L) + StringCodec.decode(-13323051701761L) + search);
            SearchListAdapter adapter = activity.adapter;
            adapter.selected = activity.selectedApps;
            ArrayList items = adapter.all;
            // all and filtered are both reset to the defaults before word entries are added back,
            // so repeated adds do not duplicate rows.
            items.clear();
            ArrayList defaults = adapter.defaults;
            items.addAll(defaults);
            ArrayList filtered = adapter.filtered;
            filtered.clear();
            filtered.addAll(defaults);
            // word entries (the word type, the separator and the text) are shown first
            for (String entry : adapter.selected) {
              String[] parts = entry.split(StringCodec.decode(-13323051701761L));
              // Only an entry that splits into exactly two parts with the word type first is
              // shown; a text that holds the separator gives three parts and is skipped.
              if (parts.length == 2 && parts[0].equals(StringCodec.decode(-9096803882497L))) {
                String text = parts[1];
                San owner = adapter.activity;
                Drawable icon = DrawableLoader.load(owner, R.drawable.ic_word);
                // Each word is inserted at index 0, so later entries in selected end up above
                // earlier ones. With selected A then B, the rows read B, A, then the defaults.
                items.add(0, new SiteItem(icon, text, entry));
                String filteredText = parts[1];
                Drawable filteredIcon = DrawableLoader.load(owner, R.drawable.ic_word);
                filtered.add(0, new SiteItem(filteredIcon, filteredText, entry));
              }
            }
            adapter.notifyDataSetChanged();
          }
          return;
        }
      default:
        {
          // Every nonzero mode only triggers back navigation.
          activity.onBackPressed();
          return;
        }
    }
  }
}
