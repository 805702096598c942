/*
 * Callback that receives a string key together with its new boolean value.
 */
package com.app.core;

public interface BooleanListener {

   void onValueChanged(String key, boolean value);
}
