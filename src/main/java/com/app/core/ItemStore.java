/*
 * Storage contract for lists of stored items, loaded and saved per key; EMPTY is a no-op store.
 */
package com.app.core;

import java.util.Collections;
import java.util.List;

public interface ItemStore {

    List<StoredItem> loadItems(StoreKey tag);

    void saveItems(StoreKey tag, List<StoredItem> items);

    ItemStore EMPTY = new ItemStore() {
        @Override
        public List<StoredItem> loadItems(StoreKey tag) {
            // The shared empty list is immutable, so callers must not add to what they load from
            // EMPTY.
            return Collections.emptyList();
        }

        @Override
        public void saveItems(StoreKey tag, List<StoredItem> list) {
        }
    };
}
