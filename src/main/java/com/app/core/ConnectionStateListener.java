/*
 * Turns connection state events into onConnected or onDisconnected calls for subclasses; any state
 * other than connected counts as disconnected.
 */
package com.app.core;

public abstract class ConnectionStateListener extends EventSubscriber {

    private ConnectionStateEvent.State state;

    @Override
    public boolean onEvent(Event event) {
        if (event instanceof ConnectionStateEvent) {
            ConnectionStateEvent connectionStateEvent = (ConnectionStateEvent) event;
            state = connectionStateEvent.getState();
            if (state == ConnectionStateEvent.State.connected)
                onConnected();
            else
                onDisconnected();
        }
        // Returns false for every event, whether or not it was a connection event.
        return false;
    }
    public abstract void onConnected();
    public abstract void onDisconnected();
}
