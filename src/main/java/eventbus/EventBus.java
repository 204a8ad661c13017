/*
 * Keeps subscriptions per exact event class, ordered by priority. post copies the list for the
 * event's class and invokes each subscriber method by reflection, either at once or through a
 * handler on the main looper. unregister removes a subscriber's entries and marks them inactive,
 * so deliveries already queued on the main thread skip them.
 */
package eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/** The app's event bus: events go to the subscribed methods of their type. */
public class EventBus {
    private static EventBus defaultInstance;

    /** Event type to its subscriptions, highest priority first. */
    public final HashMap<Class, List<Subscription>> subscriptions = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that threads racing on the first call share one instance.
     */
    public static synchronized EventBus getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new EventBus();
        }
        return defaultInstance;
    }

    public synchronized void subscribe(Object subscriber, SubscriberMethod method) {
        List<Subscription> list = subscriptions.get(method.eventType);
        if (list == null) {
            list = new ArrayList<>();
            subscriptions.put(method.eventType, list);
        }
        // Moving past each entry of equal or higher priority keeps equal priorities in subscribe
        // order: inserting 3 into [5, 3, 1] lands at index 2, giving [5, 3, 3, 1].
        int i = 0;
        while (i < list.size() && list.get(i).method.priority >= method.priority) {
            i++;
        }
        list.add(i, new Subscription(subscriber, method));
    }

    public synchronized void unregister(Object subscriber) {
        for (List<Subscription> list : subscriptions.values()) {
            // Walking backwards lets remove(i) run without skipping the entry that shifts into
            // place.
            for (int i = list.size() - 1; i >= 0; i--) {
                Subscription subscription = list.get(i);
                if (subscription.subscriber == subscriber) {
                    subscription.active = false;
                    list.remove(i);
                }
            }
        }
    }

    /**
     * Delivers the event to each method subscribed to its type: a POSTING one on this thread, the
     * others on the main thread (at once when posted there).
     */
    public void post(Object event) {
        List<Subscription> list;
        synchronized (this) {
            // The lookup uses the event's exact class, so subscribers to a supertype or interface
            // are not reached.
            List<Subscription> current = subscriptions.get(event.getClass());
            if (current == null) {
                return;
            }
            // Delivery uses a copy, so it runs outside the lock and a subscriber may subscribe or
            // unregister during it.
            list = new ArrayList<>(current);
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription subscription : list) {
            if (onMain || subscription.method.threadMode == ThreadMode.POSTING) {
                deliver(subscription, event);
            } else {
                // Queued deliveries keep their order but may run after unregister, which the
                // active check in deliver covers.
                mainHandler.post(() -> deliver(subscription, event));
            }
        }
    }

    static void deliver(Subscription subscription, Object event) {
        if (!subscription.active) {
            return;
        }
        try {
            subscription.method.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // The cause is the subscriber's own exception, not the reflection wrapper.
            throw new RuntimeException("Subscriber " + subscription.subscriber.getClass() + " failed on " + event.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Subscription {
        public final Object subscriber;
        public final SubscriberMethod method;
        public volatile boolean active = true;

        public Subscription(Object subscriber, SubscriberMethod method) {
            this.subscriber = subscriber;
            this.method = method;
        }
    }
}
