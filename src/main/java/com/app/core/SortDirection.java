/*
 * Integer constants for ascending (1) and descending (2) sort order.
 */
package com.app.core;

public class SortDirection {
    public static final int ASCENDING = 1;
    public static final int DESCENDING = 2;
}
