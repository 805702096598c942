/*
 * Byte source of known total size that can feed a range of its bytes into several message digests
 * in one call.
 */
package com.app.core;

import java.io.IOException;
import java.security.MessageDigest;

interface DigestSource {
    long getSize();

    void digestInto(final MessageDigest[] messageDigests, final long pos, final int len) throws IOException;
}
