/*
 * Callback for a changed item range and for an item move.
 */
package com.app.core;

public interface ItemChangeListener {

    void onItemRangeChanged(int index,int count);

    void onItemMoved(int toPosition,int status);
}
