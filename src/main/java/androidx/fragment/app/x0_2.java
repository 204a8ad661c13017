package androidx.fragment.app;

/** The platform (API 21+) fragment transition implementation. */
public class x0_2 extends FragmentTransitionCompat21 {
}
