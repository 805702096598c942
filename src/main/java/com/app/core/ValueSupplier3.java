/*
 * One-method interface whose implementations return some value typed only as Object.
 */
package com.app.core;

public interface ValueSupplier3 {
    Object getValue();
}
