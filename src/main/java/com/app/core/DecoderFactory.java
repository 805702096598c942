package com.app.core;

/**
 * Creates decoders and encoders over a given source or sink.
 */
public interface DecoderFactory {

    /**
     * The boolean is passed to the implementation, which decides its effect.
     */
    StreamEncoder createEncoder(EncoderSink sink, boolean flag);

    StreamDecoder createDecoder(DecoderSource source, boolean flag);
}
