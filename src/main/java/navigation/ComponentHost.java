package navigation;

import androidx.fragment.app.FragmentActivity;

/** An activity that hosts fragments and back callbacks. */
public class ComponentHost extends FragmentActivity {
}
