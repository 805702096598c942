/*
 * A single-method contract that maps one Item to a resulting Item.
 */
package com.app.core;

public interface ItemTransformer {
    Item transform(Item item);
}
