/*
 * Holds three integer attribute resource ids as compile-time constants for use elsewhere.
 */
package com.app.core;

/** Attribute resource ids. */
public final class AttributeIds {
    public static final int attrIdOne = 2130968619;
    public static final int attrIdTwo = 2130968977;
    public static final int attrIdThree = 2130969138;
}
