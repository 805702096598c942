/*
 * Declares one callback method that receives a Target2 of any type parameter.
 */
package com.app.core;

public interface Callback3 {

    void onResult(Target2<?> target);
}
