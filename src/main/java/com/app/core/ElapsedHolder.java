/*
 * Package-visible holder for one millisecond count, fixed at construction.
 */
package com.app.core;

public final class ElapsedHolder {
    final long millis;

    ElapsedHolder(long millis) {
        this.millis = millis;
    }
}
