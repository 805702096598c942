/*
 * Listener with one callback for an ErrorInfo result and one for completion.
 */
package com.app.core;

public interface ResultListener2 {
    void onComplete();

    void onResult(ErrorInfo info);
}
