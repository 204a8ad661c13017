package bus;

import eventbus.EventBus;

/** The same bus as eventbus.EventBus (MessageBus.getDefault() is EventBus.getDefault()). */
public final class MessageBus extends EventBus {
}
