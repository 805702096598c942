/*
 * Single-method callback that receives a SelectionCallback through onResult.
 */
package com.app.core;

public interface ResultListener {
    void onResult(SelectionCallback selectionCallback);
}
