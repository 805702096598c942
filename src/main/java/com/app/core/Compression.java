package com.app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Base interface for compression codecs.
 */
public interface Compression extends StreamWrapper, Callback {



    /** A compression codec that actually does not compress the data. */
    final class IdentityCodec implements Compression {

        /** The single instance of this codec. */
        public static final Compression INSTANCE = new IdentityCodec();

        /** Hides the constructor of this singleton. */
        private IdentityCodec() { }

        /**
         * Returns the same stream, so closing the wrapped stream closes the original.
         */
        @Override
        public String getName() {
            return "identity";
        }

        @Override
        public InputStream wrapInput(InputStream in) {
            return in;
        }

        @Override
        public OutputStream wrap(OutputStream os) {
            return os;
        }
    }



    /** GZIP compression. */
    final class GzipCodec implements Compression {

        /**
         * Has no shared instance; each instance is stateless.
         */
        @Override
        public String getName() {
            return "gzip";
        }

        @Override
        public InputStream wrapInput(InputStream in) throws IOException {
            // The GZIP header is read here, so empty or non-gzip input fails at wrap time.
            return new GZIPInputStream(in);
        }

        @Override
        public OutputStream wrap(OutputStream os) throws IOException {
            // Writes the header immediately. The stream must be closed or finished to emit the
            // trailer.
            return new GZIPOutputStream(os);
        }
    }

}
