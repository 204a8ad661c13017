/*
 * Holds one subscriber method as found: the reflected method with its event type and the
 * annotation's thread mode, priority and sticky flag, all fixed when built.
 */
package eventbus;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

/** A subscriber's @Subscribe method and what its annotation says. */
public final class SubscriberMethod {
    public final Method method;
    public final Class eventType;
    public final ThreadMode threadMode;
    public final int priority;
    public final boolean sticky;

    public SubscriberMethod(Method method, Class eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        // eventType is stored as passed; nothing here checks it against the method's parameter
        // type.
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
        this.sticky = sticky;
    }
}
