/*
 * Selection callback interface: IDs for any number of records, index lists, and selection notices.
 */
package com.app.core;

import java.util.List;

public interface SelectionCallback2 {
    long[] computeIds(ItemRecord... records);

    List<Integer> getIndices(int index);

    void onSelect(int index);
}
