package result;

import androidx.activity.result.ActivityResultLauncher;

/** Starts what its registration stands for; the result goes to the registered callback. */
public final class ResultLauncher {
    public final ActivityResultLauncher launcher;

    public ResultLauncher(ActivityResultLauncher launcher) {
        this.launcher = launcher;
    }

    public void launch(Object input) {
        launcher.launch(input);
    }
}
