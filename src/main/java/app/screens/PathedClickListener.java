/*
 * Click handler for pathed. Mode 0 goes back; any other mode stores an empty list under a decoded
 * key and clears the secondary adapter's keys.
 */
package app.screens;

import android.view.View;

import app.lists.GridItemAdapter;
import app.tasks.Storage;

import java.util.ArrayList;

import lumo.kanottob.pathed;

import strings.StringCodec;

/** Screen click listener for pathed. */
/** Trình nghe nhấp chuột màn hình cho pathed. */
public final class PathedClickListener implements View.OnClickListener {

  public final int mode;
  public final pathed activity;

  public PathedClickListener(pathed activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0:
        activity.onBackPressed();
        break;
      default:
        final GridItemAdapter adapter = activity.secondaryAdapter;
        ArrayList list = new ArrayList<>();
        // Storage is emptied first, then the adapter gets a fresh empty key list and is redrawn,
        // so the screen and the stored data match.
        Storage.getInstance().putList(StringCodec.decode(-4453944235521L), list);
        adapter.keys = new ArrayList<>();
        adapter.notifyDataSetChanged();
        break;
    }
  }
}
