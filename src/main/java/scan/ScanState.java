package scan;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/** The state of one scan of a subscriber class for @Subscribe methods. */
public final class ScanState {
    public final ArrayList foundMethods = new ArrayList();
    public final HashMap methodsByEventType = new HashMap();
    /** Method name and event type to the class that declares it. */
    public final HashMap<String, Class> classByMethodKey = new HashMap<>();
    public Object currentClass;
    public boolean skipSuperclasses;

    /**
     * Whether the method is to be added: a method that a subclass already declares for the same
     * event type (an override seen first, as the scan goes up) is not.
     */
    public boolean checkAdd(Method method, Class eventType) {
        String key = method.getName() + '>' + eventType.getName();
        Class declaring = method.getDeclaringClass();
        Class previous = classByMethodKey.put(key, declaring);
        if (previous == null || previous.isAssignableFrom(declaring)) {
            return true;
        }
        classByMethodKey.put(key, previous);
        return false;
    }

    public void recycle() {
        foundMethods.clear();
        methodsByEventType.clear();
        classByMethodKey.clear();
        currentClass = null;
        skipSuperclasses = false;
    }
}
