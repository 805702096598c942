package com.app.core;

import kotlin.coroutines.Continuation;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface for performing I/O to read data of type T from an input stream and write data of type T
 * to an output stream.
 *
 * @param <T> The type of data being serialized.
 */
public interface Serializer<T> {
    /**
     * Returns a T built without reading any stream.
     */
    T createDefault();

    /**
     * Reads from the input stream and returns the read data, of type T.
     *
     * @param input InputStream to read from.
     * @return data of type T read from the stream
     */
    Object readFrom(InputStream input, Continuation<? super T> continuation);

    /**
     * Writes t of type T to the given output stream.
     *
     * @param t The data to write.
     * @param output The output stream to write to.
     */
    Object writeTo(T t, OutputStream output, Continuation<? super Unit> continuation);
}
