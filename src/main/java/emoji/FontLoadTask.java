package emoji;

import android.content.Context;

/** Loads the emoji font (DispatchRunner 4) with the application's context; the callback hears of the outcome. */
public final class FontLoadTask {
    public final Context context;

    public FontLoadTask(Context context) {
        this.context = context.getApplicationContext();
    }
}
