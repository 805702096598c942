/*
 * Feeds a byte range of a buffer into several message digests, so each digest sees the same bytes
 * in one pass over the array. The constructor keeps its own slice, whose position and limit start
 * fresh at zero; digestInto narrows that slice under a lock and gives every digest a rewound view.
 */
package com.app.core;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

final class ByteBufferSource implements DigestSource {
    private final ByteBuffer buffer;

    @Override // com.app.core.DigestSource
    public final void digestInto(MessageDigest[] messageDigestArr, long j, int i) throws IOException {
        ByteBuffer slice;
        // Position and limit are shared state of the one buffer, so concurrent calls must not
        // interleave setting them and slicing.
        synchronized (this.buffer) {
            // The limit goes first: a position past the old limit would be refused.
            ((Buffer) this.buffer).limit(((int) j) + i);
            ((Buffer) this.buffer).position((int) j);
            slice = this.buffer.slice();
        }
        for (MessageDigest messageDigest : messageDigestArr) {
            ((Buffer) slice).position(0);
            messageDigest.update(slice);
        }
    }

    public ByteBufferSource(ByteBuffer buffer) {
        this.buffer = buffer.slice();
    }

    @Override // com.app.core.DigestSource
    public final long getSize() {
        // Capacity is the size of the range seen at construction, because the constructor sliced
        // it.
        return this.buffer.capacity();
    }
}
