/*
 * Result listener that, for any result and either mode, marks the loem behind win.owner as
 * data-loaded and then calls its openNextIfReady.
 */
package app.screens;

import app.ui.dialog.PromptCountdownTimer;

import core.ResultListener;

import lumo.kanottob.loem;

/** Result listener that marks loem's data as loaded. */
public final class DialogResultListener implements ResultListener {
  public final int mode;
  public final PromptCountdownTimer win;

  public DialogResultListener(PromptCountdownTimer callback, int mode) {
    this.mode = mode;
    this.win = callback;
  }

  @Override
  public void onResult(boolean state) {
    // state is ignored and both branches run the same two steps; win.owner must be a loem,
    // otherwise the cast throws ClassCastException.
    switch (mode) {
      case 0:
        ((loem) win.owner).dataLoaded = true;
        ((loem) win.owner).openNextIfReady();
        break;
      default:
        ((loem) win.owner).dataLoaded = true;
        ((loem) win.owner).openNextIfReady();
        break;
    }
  }
}
