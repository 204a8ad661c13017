package androidx.fragment.app;

/** Fragment transitions: a is the implementation they run on. */
public final class s0_2 {
    public static final x0_2 a = new x0_2();
}
