package messaging;

import android.content.Context;
import android.content.Intent;

/** Hands a received intent on to the app's own broadcast receivers. */
public final class IntentHandler {
    public final Context context;

    public IntentHandler(Context context) {
        this.context = context;
    }

    public void handleIntent(Intent intent) {
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
    }
}
