/*
 * Single-method callback that receives a ValueItem through onValue.
 */
package com.app.core;

public interface ValueListener {
    void onValue(ValueItem value);
}
