/*
 * Process-wide event router reached through a lazily created holder singleton. Events are dropped
 * while no subscriber is set. Non-direct events go to a dispatcher that wraps the same subscriber.
 */
package com.app.core;

public class EventBus
{

    public static final class InstanceHolder
    {
        private static final EventBus INSTANCE = new EventBus();
    }

    private volatile ProviderFactoryDispatcher dispatcher;
    private volatile Subscriber subscriber;

    public void dispatch(BusEvent event)
    {
        // direct events go straight to the subscriber, the rest through the dispatcher
        if (event instanceof DirectEvent)
        {
            if (subscriber != null)
                subscriber.onEvent(event);
        } else if (dispatcher != null)
        {
            dispatcher.post(event);
        }
    }

    public void setSubscriber(final Subscriber listener)
    {
        subscriber = listener;
        // A null listener clears both routes. Each non-null listener gets a freshly built
        // dispatcher, which replaces the earlier one.
        if (listener == null)
        {
            dispatcher = null;
        } else
        {
            dispatcher = new ProviderFactoryDispatcher(5, listener);
        }
    }

    public static EventBus getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public interface Subscriber
    {
        void onEvent(BusEvent ev);
    }
}
