/*
 * Callback that receives a width and height pair when notified.
 */
package com.app.core;

public interface DimensionListener {
    void onChanged(int width, int height);
}
