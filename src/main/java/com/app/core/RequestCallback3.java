/*
 * Callback receiving either a Response or a failure for an Event.
 */
package com.app.core;

public interface RequestCallback3<T> {
    void onResponse(Event<T> event, Response response);
    void onFailure(Event<T> event);
}
