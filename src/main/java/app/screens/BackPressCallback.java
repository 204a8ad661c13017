package app.screens;

import app.tasks.ResultCallback;
import app.ui.dialog.ExitDialog;

import func.Action;

import lumo.kanottob.aenykuomng;

import navigation.BackCallback;

import state.UserState;

import ui.Toasts;

import lumo.R;

/** Enabled back handling for the app selection page. */
/** Xử lý quay lại được bật cho trang lựa chọn ứng dụng. */
public final class BackPressCallback extends BackCallback {
  public final aenykuomng activity;

  public BackPressCallback(aenykuomng activity) {
    super(true);
    this.activity = activity;
  }

  /**
   * There are three outcomes. If every app is selected, a message shows and nothing is saved. If
   * the user is subscribed or ignoreChanges is false, the screen saves and closes. Otherwise the
   * exit dialog opens.
   */
  @Override
  public void onBack() {
    final aenykuomng activity = this.activity;
    // Only the sizes are compared, not the contents.
    if (activity.selectedApps.size() == activity.allApps.size()) {
      Toasts.show(activity.self, activity.getString(R.string.keep_one_app));
    } else if (UserState.subscribed || !activity.ignoreChanges) {
      // save the selected list when exit
      // lưu danh sách đã chọn khi thoát
      activity.saveSelected();
      // The enabled flag is cleared and its listener enabledChanged is notified before finish().
      enabled = false;
      Action listener = enabledChanged;
      if (listener != null) {
        listener.run();
      }
      activity.finish();
    } else {
      ResultCallback helper =
          new ResultCallback(22, this);
      ExitDialog dialog = new ExitDialog(activity);
      dialog.dismissed = false;
      dialog.owner = activity;
      dialog.callbackHolder = helper;
      dialog.show();
    }
  }
}
