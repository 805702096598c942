/*
 * Passes every byte write straight through to a Buffer2 sink and keeps two counters beside it: how
 * many bytes have gone out, and a remaining budget given at construction that drops by the same
 * amount; release does nothing.
 */
package com.app.core;

class BoundedByteWriter implements ByteSink {
    private int remaining;
    private final Buffer2 sink;
    private int written;

    BoundedByteWriter(Buffer2 sink, int remaining) {
        this.sink = sink;
        this.remaining = remaining;
    }

    @Override
    public void writeByte(byte b) {
        this.sink.writeByte(b);
        this.remaining--;
        this.written++;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        // The counters move only after the sink call returns, so a sink that throws leaves both
        // unchanged; with remaining 10, writing length 4 gives remaining 6 and written 4.
        this.sink.write(bytes, offset, length);
        this.remaining -= length;
        this.written += length;
    }

    @Override
    public int getRemaining() {
        return this.remaining;
    }

    Buffer2 getSink() {
        return this.sink;
    }

    @Override
    public int getWritten() {
        return this.written;
    }

    @Override
    public void release() {
    }
}
