/*
 * Minimal action with no arguments and no result, run only for its side effects.
 */
package com.app.core;

public interface Callback {


    void run();
}
