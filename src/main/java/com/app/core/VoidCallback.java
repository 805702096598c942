/*
 * Callback with one run method taking no arguments and returning nothing.
 */
package com.app.core;

public interface VoidCallback {
    void run();
}
