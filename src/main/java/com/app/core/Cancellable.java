/*
 * Single-method contract for anything that can be told to cancel.
 */
package com.app.core;

public interface Cancellable {
    void cancel();
}
