/*
 * Abstract destination for bytes, accepting either a ByteBuffer or a slice of an array, where
 * either write may throw IOException.
 */
package com.app.core;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class ByteSink {
    public abstract void write(ByteBuffer buffer) throws IOException;

    public abstract void writeBytes(byte[] bytes, int offset, int length) throws IOException;
}
