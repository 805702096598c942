/*
 * ValueConsumer fixed to Throwable, adding no methods of its own.
 */
package com.app.core;

public interface ThrowableConsumer extends ValueConsumer<Throwable> {
}
