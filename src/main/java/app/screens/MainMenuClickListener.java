/*
 * Click handler for heuon's main screen, with one behaviour per mode. Mode 0 opens San for a
 * result, 1 opens pathed, 2 connects or shows a prompt, 3 shows a share popup, and 4 opens a
 * rating intent with a web fallback. Any other mode shows RateDialog. Modes 1 and 2 act only while
 * activity.ready is true.
 */
package app.screens;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import app.tasks.ResultCallback;
import app.ui.dialog.PromptDialog;
import app.ui.dialog.RateDialog;

import com.google.android.gms.internal.measurement.SharedState;

import core.WebExtras;

import lumo.kanottob.San;
import lumo.kanottob.heuon;
import lumo.kanottob.pathed;
import lumo.kanottob.vebsaith;

import state.UserState;

import strings.StringCodec;

import lumo.R;

/** Main screen click listener for heuon. */
/** Trình nghe nhấp chuột trên màn hình chính cho heuon. */
public final class MainMenuClickListener implements View.OnClickListener {
  public final int mode;
  public final heuon activity;

  public MainMenuClickListener(heuon activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (mode) {
      case 0:
        // Request code 102 identifies the San launch when its result comes back.
        activity.startActivityForResult(
            new Intent(activity, San.class), 102);
        break;
      case 1:
        // While ready is false the click is ignored.
        if (activity.ready) {
          activity.self.startActivity(new Intent(activity.self, pathed.class));
        }
        break;
      case 2:
        if (activity.ready) {
          // ready is cleared before branching. The subscribed path leaves it false here, while the
          // prompt path sets it back to true right after show().
          activity.ready = false;
          if (UserState.subscribed) {
            activity.connect();
          } else {
            ResultCallback helper =
                new ResultCallback(23, activity);
            // The dialog gets the activity as its config and a ResultCallback built with code 23
            // and the activity.
            PromptDialog dlg = new PromptDialog(activity);
            dlg.dismissed = false;
            dlg.config = activity;
            dlg.helper = helper;
            dlg.show();
            activity.ready = true;
          }
        }
        break;
      case 3:
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.popup_share, null);
        // The popup wraps its content in both directions and is focusable (last argument true); it
        // then gets elevation and a transparent background.
        PopupWindow popup =
            new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popup.setElevation(10f);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Each share row gets a ShareClickListener with mode 0, 1 or 2 and the popup, so the
        // listener can dismiss it.
        layout.findViewById(R.id.share_mail).setOnClickListener(new ShareClickListener(activity, popup, 0));
        layout.findViewById(R.id.share_chat).setOnClickListener(new ShareClickListener(activity, popup, 1));
        layout.findViewById(R.id.share_post).setOnClickListener(new ShareClickListener(activity, popup, 2));
        // When SharedState.isRtl() is true, the popup shifts left by twice the anchor width. A 48 px
        // anchor gives an x offset of -96.
        popup.showAsDropDown(v, SharedState.isRtl() ? -v.getWidth() * 2 : 0, 0);
        break;
      case 4:
        try {
          // The rating intent is built from a decoded action, data URI and target package. If no
          // activity matches, ActivityNotFoundException sends the user to vebsaith with a decoded
          // URL instead.
          Intent rateIntent =
              new Intent(StringCodec.decode(-10226380281345L));
          rateIntent.setData(Uri.parse(StringCodec.decode(-10342344398337L)));
          rateIntent.setPackage(StringCodec.decode(-10608632370689L));
          activity.startActivity(rateIntent);
        } catch (android.content.ActivityNotFoundException anfe) {
          Intent intent = new Intent(activity, vebsaith.class);
          intent.putExtra(WebExtras.URL, StringCodec.decode(-10694531716609L));
          activity.startActivity(intent);
        }
        break;
      default:
        // Every other mode value, negatives included, shows RateDialog.
        new RateDialog(activity).show();
        break;
    }
  }
}
