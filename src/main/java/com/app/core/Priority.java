/*
 * Three priority constants with ordinals 0, 1 and 2 in declaration order.
 */
package com.app.core;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST,
}
