/*
 * Subclass with no members of its own; its constructor forwards all five arguments unchanged to
 * the superclass.
 */
package com.app.core;

public class ib2 extends hb2 {

    public ib2(
            Object test,
            Class clz,
            String mName,
            String oName,
            int pf) {
        super(test, clz, mName, oName, pf);
    }
}
