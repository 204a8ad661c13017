package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/** A pending change of one fragment: it is complete once the last of its effects has ended. */
public final class FragmentChange {
    public final TransitionFragment fragment;
    public final List<Object> effects = new ArrayList<>();
    public boolean complete;

    public FragmentChange(TransitionFragment fragment) {
        this.fragment = fragment;
    }

    /** Called when effect has ended. */
    public void completeEffect(Object effect) {
        if (effects.remove(effect) && effects.isEmpty()) {
            complete = true;
        }
    }
}
