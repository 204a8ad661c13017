package app.screens;

import android.view.View;

import lumo.kanottob.phasa;

/** Screen click listener for phasa. */
/** Trình nghe nhấp chuột màn hình cho phasa. */
public final class PhasaClickListener implements View.OnClickListener {

  public final int mode;
  public final phasa activity;

  public PhasaClickListener(phasa activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  /**
   * Mode 0 goes back. Any other mode calls leaveLanguageScreen.
   */
  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0:
        activity.onBackPressed();
        break;
      default:
        activity.leaveLanguageScreen();
        break;
    }
  }
}
