package androidx.fragment.app;

import androidx.core.app.SharedElementCallback;

/** A fragment whose enter shared-element callback (set by setEnterSharedElementCallback) others may read. */
public class TransitionFragment extends Fragment {
    @Override
    public SharedElementCallback getEnterTransitionCallback() {
        return super.getEnterTransitionCallback();
    }
}
