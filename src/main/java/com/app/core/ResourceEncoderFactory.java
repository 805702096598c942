package com.app.core;

public interface ResourceEncoderFactory<T> extends Encoder<Resource<T>> {

    /**
     * Adds createRequest on top of the Encoder contract for Resource<T>.
     */
    EncodeStrategy createRequest(Options request);
}
