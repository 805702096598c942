/*
 * Three insertion modes with no behaviour of their own here.
 */
package com.app.core;

public enum InsertMode {
    REUSE,
    REPLACE,
    CREATE_NEW
}
