package items;

import java.util.ArrayList;

/** Hears AppListLoader's messages on the main thread: what 0, 1 and 2. */
public interface LoadCallback {
    /** what 0: loading has begun. */
    void onLoadStarted();

    /** what 1: the loaded apps. */
    void onLoaded(ArrayList items);

    /** what 2: loading threw. */
    void onLoadFailed();
}
