package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/** A pending change of one fragment (c): it is complete once the last of its effects has ended. */
public final class E0_2 {
    public final I_2 c;
    public final List<Object> effects = new ArrayList<>();
    public boolean complete;

    public E0_2(I_2 fragment) {
        this.c = fragment;
    }

    /** Called when effect has ended. */
    public void c(Object effect) {
        if (effects.remove(effect) && effects.isEmpty()) {
            complete = true;
        }
    }
}
