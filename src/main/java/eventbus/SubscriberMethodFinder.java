package eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import scan.ScanState;

/** Keeps each subscriber class's @Subscribe methods once they are found (the scan is heuon's). */
public final class SubscriberMethodFinder {
    public static final ConcurrentHashMap<Class, List<SubscriberMethod>> METHOD_CACHE = new ConcurrentHashMap<>();

    public static ScanState prepareFindState() {
        return new ScanState();
    }

    /** The methods found, in a list of their own; the state is cleared. */
    public static ArrayList getMethodsAndRelease(ScanState state) {
        ArrayList methods = new ArrayList(state.foundMethods);
        state.recycle();
        return methods;
    }
}
