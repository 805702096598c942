/*
 * An Element holding a growable array of child Elements. Capacity starts at 4 and doubles when
 * full, so the fifth add grows it to 8.
 */
package com.app.core;

import java.util.Arrays;

public class ObjectArrayList extends Element {

    protected Element[] items = new Element[4];

    protected int size = 0;


    /**
     * Add a new element to the list
     */
    public void add(Element element) {
        if (size + 1 > items.length) {
            items = Arrays.copyOf(items, items.length * 2);
        }
        items[size] = element;
        size++;
    }

    public void clear() {
        // Only the count resets; old references stay in the array until overwritten.
        size = 0;
    }

}
