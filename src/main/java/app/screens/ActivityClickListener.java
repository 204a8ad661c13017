/*
 * Click handler for a loem screen in which the mode picks the action. Mode 0 starts phasa for a
 * result. Any other mode opens vebsaith with a decoded URL passed as an extra.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import core.WebExtras;

import lumo.kanottob.loem;
import lumo.kanottob.phasa;
import lumo.kanottob.vebsaith;

import strings.StringCodec;

/** Main screen click listener for loem. */
/** Trình nghe nhấp chuột trên màn hình chính cho loem. */
public final class ActivityClickListener implements View.OnClickListener {

  public final int mode;
  public final loem activity;

  public ActivityClickListener(loem activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (mode) {
      case 0:
        // Request code 101 identifies this launch when its result comes back to loem.
        activity.startActivityForResult(
            new Intent(activity, phasa.class), 101);
        break;
      default:
        // Every nonzero mode ends up here, and the URL goes under the WebExtras.URL key.
        Intent intent = new Intent(activity, vebsaith.class);
        intent.putExtra(
            WebExtras.URL,
            StringCodec.decode(-12305144452609L));
        activity.startActivity(intent);
        break;
    }
  }
}
