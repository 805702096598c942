/*
 * Callback interface receiving events, a close notice, and error messages as strings.
 */
package com.app.core;

public interface Listener {

    void onEvent(EventData json);

    void onClose();

    void onError(String errorMessage);
}
