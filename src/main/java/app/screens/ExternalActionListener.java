/*
 * Click handler for heuon that acts on args[1]. Mode 0 launches the installed app with that
 * package name. Other modes build an intent from decoded strings and the value, and start it only
 * if some activity can handle it.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import lumo.kanottob.heuon;

import strings.StringCodec;

/** Opens an installed app or an external intent for heuon. */
public final class ExternalActionListener implements View.OnClickListener {

  public final int mode;
  public final heuon activity;
  public final String[] args;

  public ExternalActionListener(heuon activity, String[] args, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.args = args;
  }

  @Override
  public void onClick(View v) {
    // args needs at least two entries, because args[1] is read before the mode is checked.
    String value = args[1];
    switch (mode) {
      case 0:
        try {
          Intent openApp =
              activity.getPackageManager().getLaunchIntentForPackage(value);
          // A package without a launch intent gets a toast instead of a start attempt.
          if (openApp != null) {
            activity.startActivity(openApp);
          } else {
            Toast.makeText(
                    activity,
                    StringCodec.decode(-9105393817089L),
                    Toast.LENGTH_SHORT)
                .show();
          }
        } catch (Exception ex) {
          // Any exception during lookup or start shows a different decoded toast text from the
          // no-launch-intent case.
          Toast.makeText(
                  activity,
                  StringCodec.decode(-9165523359233L),
                  Toast.LENGTH_SHORT)
              .show();
        }
        break;
      default:
        Intent intent;
        // If the value contains a decoded substring, it goes into a Uri after a decoded prefix;
        // otherwise it is sent as an intent extra.
        if (value.contains(StringCodec.decode(-9251422705153L))) {
          final Uri target = Uri.parse(StringCodec.decode(-9375976756737L) + value);
          intent = new Intent(StringCodec.decode(-9260012639745L), target);
        } else {
          intent = new Intent(StringCodec.decode(-9414631462401L));
          intent.putExtra(StringCodec.decode(-9556365383169L), value);
        }
        // A null resolveActivity means no handler exists, and the click then does nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
          activity.startActivity(intent);
        }
        break;
    }
  }
}
