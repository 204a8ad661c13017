package navigation;

import androidx.fragment.app.FragmentActivity;

/** An activity that hosts fragments and back callbacks. */
public class ComponentHost extends FragmentActivity {
    /** Flags shared by the hosts; none are set unless a caller sets them. */
    public static int flags;
}
