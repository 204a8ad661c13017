/*
 * Forwards refresh, profile selection and value-view binding to static methods on pathed, passing
 * its stored activity as the first argument of each.
 */
package app.screens;

import android.widget.TextView;

import app.settings.Profile;

import lumo.kanottob.pathed;

/** Chuyển tiếp các callback giao diện người dùng tới pathed. */
public final class PathedUiHelper {
  public final pathed activity;

  public PathedUiHelper(pathed activity) {
    this.activity = activity;
  }

  public void refresh() {
    pathed.refreshAll(activity);
  }

  public void select(Profile profile) {
    pathed.finishWithResult(activity, profile);
  }

  public void updateView(TextView view, int position) {
    pathed.bindValueView(activity, view, position);
  }
}
