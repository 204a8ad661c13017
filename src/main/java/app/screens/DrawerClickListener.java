package app.screens;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import lumo.kanottob.aenykuomng;
import lumo.kanottob.heuon;
import lumo.kanottob.phasa;

/** Drawer action listener for heuon. */
/** Trình nghe hành động ngăn kéo cho heuon. */
public final class DrawerClickListener implements View.OnClickListener {

  public final int mode;
  public final heuon activity;
  public final DrawerLayout drawer;

  public DrawerClickListener(heuon activity, DrawerLayout drawer, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.drawer = drawer;
  }

  /**
   * Modes 0 and 1 call drawer.closeDrawers() and then start a screen. Mode 2 and the default do
   * the same thing: StoreHelpers.openOwnStorePage first, then drawer.closeDrawers().
   */
  @Override
  public void onClick(View v) {
    // Handle navigation view item clicks here.
    // Xử lý các nhấp chuột vào xem điều hướng ở đây.
    switch (mode) {
      case 0:
        drawer.closeDrawers();
        activity.self.startActivity(new Intent(activity.self, aenykuomng.class));
        break;
      case 1:
        drawer.closeDrawers();
        activity.self.startActivity(new Intent(activity.self, phasa.class));
        break;
      case 2:
        com.bumptech.glide.StoreHelpers.openOwnStorePage(activity.self);
        drawer.closeDrawers();
        break;
      default:
        com.bumptech.glide.StoreHelpers.openOwnStorePage(activity.self);
        drawer.closeDrawers();
        break;
    }
  }
}
