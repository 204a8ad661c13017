/*
 * Handles one share target in heuon's share popup. Each mode looks up a NetworkRule by a decoded
 * name in RemoteConfig.rules(). Only when the rule exists, isAllowed() is true and its value is
 * non-empty does it build a URI and start an intent. The URI is made from decoded parts, the value
 * and the URL-encoded share strings. Every other outcome shows the share_unavailable toast, and
 * the popup is dismissed after any mode.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import app.settings.NetworkRule;

import java.util.ArrayList;

import lumo.kanottob.heuon;

import state.RemoteConfig;

import strings.StringCodec;

import ui.Toasts;

import lumo.R;

/** Sharing actions helper. */
/** Trình trợ giúp các hành động chia sẻ. */
public final class ShareClickListener implements View.OnClickListener {

  public final heuon activity;
  public final PopupWindow popup;
  public final int mode;

  public ShareClickListener(heuon activity, PopupWindow popup, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void onClick(final View v) {
    // The rule list is fetched once per click and then searched by name in the chosen mode.
    final ArrayList<NetworkRule> config = RemoteConfig.rules();
    NetworkRule item;
    String value;
    switch (mode) {
      case 0:
        item = RemoteConfig.find(
            StringCodec.decode(-17205702137345L), config);
        // A missing or disallowed rule takes the same toast path as an empty value.
        if (item != null && item.isAllowed()) {
          value = item.value;
          if (value.isEmpty()) {
            Toasts.show(
                activity.self, activity.getString(R.string.share_unavailable));
            // This break leaves the switch, so popup.dismiss() below still runs.
            break;
          } else {
            // Mode 0 joins a decoded prefix, the value, and two URL-encoded parts, subject and
            // body, each after its own decoded separator. Uri.encode escapes spaces and reserved
            // characters so the text stays intact inside the URI.
            value = StringCodec.decode(-9998747014657L) + value + StringCodec.decode(-10033106753025L) +
                Uri.encode(activity.getString(R.string.share_subject)) +
                StringCodec.decode(-10076056425985L) +
                Uri.encode(activity.getString(R.string.share_body));
            final Intent sender = new Intent(StringCodec.decode(-10106121197057L));
            sender.setData(Uri.parse(value));
            try {
              // Mode 0 wraps the intent in a chooser with a decoded title; if the start fails, the
              // same toast is shown.
              activity.startActivity(Intent.createChooser(
                  sender, StringCodec.decode(-10222085314049L)));
            } catch (Exception ex) {
              Toasts.show(
                  activity.self, activity.getString(R.string.share_unavailable));
            }
          }
        } else {
          Toasts.show(
              activity.self, activity.getString(R.string.share_unavailable));
        }
        break;
      case 1:
        item = RemoteConfig.find(
            StringCodec.decode(-17132687693313L), config);
        if (item != null && item.isAllowed()) {
          value = item.value;
          if (value.isEmpty()) {
            Toasts.show(
                activity.self, activity.getString(R.string.share_unavailable));
          } else {
            // Mode 1 appends only the encoded subject after the value and starts the intent
            // directly, with no chooser.
            value = StringCodec.decode(-9788293617153L) + value + StringCodec.decode(-9852718126593L) +
                Uri.encode(activity.getString(R.string.share_subject));
            final Intent sender = new Intent(StringCodec.decode(-9882782897665L));
            sender.setData(Uri.parse(value));
            try {
              activity.startActivity(sender);
            } catch (Exception ex) {
              Toasts.show(
                      activity.self, activity.getString(R.string.share_unavailable));
            }
          }
        } else {
          Toasts.show(
              activity.self, activity.getString(R.string.share_unavailable));
        }
        break;
      default:
        item = RemoteConfig.find(
            StringCodec.decode(-17059673249281L), config);
        if (item != null && item.isAllowed()) {
          value = item.value;
          if (value.isEmpty()) {
            Toasts.show(
                    activity.self, activity.getString(R.string.share_unavailable));
          } else {
            // Every mode above 1 follows mode 1's pattern, with its own rule name and decoded
            // parts.
            value = StringCodec.decode(-9582135186945L) + value +
                StringCodec.decode(-9642264729089L) +
                Uri.encode(activity.getString(R.string.share_subject));
            final Intent sender = new Intent(StringCodec.decode(-9672329500161L));
            sender.setData(Uri.parse(value));
            try {
              activity.startActivity(sender);
            } catch (Exception ex) {
              Toasts.show(
                      activity.self, activity.getString(R.string.share_unavailable));
            }
          }
        } else {
          Toasts.show(
                  activity.self, activity.getString(R.string.share_unavailable));
        }
        break;
    }
    // Dismissal runs for every mode and outcome, including the early break on an empty value.
    popup.dismiss();
  }
}
