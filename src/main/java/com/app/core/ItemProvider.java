/*
 * Declares position-based item lookup and selection, and conversion of configs to id arrays.
 */
package com.app.core;

public interface ItemProvider {
    ParcelableConfig getItem(int position);

    void select(int position);

    long[] toIds(ParcelableConfig... configAttrs);
}
