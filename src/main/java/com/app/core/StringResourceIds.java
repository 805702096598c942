/*
 * Holds integer resource identifiers: one fixed number and two taken from R.string entries.
 */
package com.app.core;

public final class StringResourceIds {
    public static final int resourceId = 2131755008;
    public static final int NEW_LINK_WHILE_PARSING = R.string.new_link_while_parsing;
    public static final int GENERIC_LINK_TITLE = R.string.generic_link_title;
}
