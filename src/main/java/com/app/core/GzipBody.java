/*
 * Wraps an in-memory byte array with a name and a string returned as its id, and serves it to
 * StreamSource callers in two ways: raw through openStream, or gzip-compressed inside a
 * Payloads.Files.MediaType. Null or zero-length bytes count as empty, and both accessors then
 * return null. Compression runs again on each getDataSource call, and a failure there also yields
 * null rather than an exception.
 */
package com.app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

class GzipBody implements StreamSource {
    private final byte[] bytes;
    private final String mimeType;
    private final String name;

    /**
     * The array is kept by reference, so later changes by the caller alter what is streamed and
     * compressed.
     */
    GzipBody(String name, String mimeType, byte[] bytes) {
        this.name = name;
        this.mimeType = mimeType;
        this.bytes = bytes;
    }

    private byte[] compress() {
        if (isEmpty()) {
            return null;
        }
        // Any I/O failure while compressing yields no payload.
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             GZIPOutputStream gzipStream = new GZIPOutputStream(byteArrayOutputStream)) {
            gzipStream.write(this.bytes);
            // finish writes the gzip trailer before the buffer is read; without it the returned
            // bytes would be incomplete.
            gzipStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override // com.app.core.StreamSource
    public Payloads.Files.MediaType getDataSource() {
        byte[] compressed = compress();
        if (compressed == null) {
            return null;
        }
        return Payloads.Files.MediaType.builder().setBytes(compressed).setName(this.name).build();
    }

    @Override // com.app.core.StreamSource
    public String getId() {
        // Returns the mimeType string, not the name.
        return this.mimeType;
    }

    @Override // com.app.core.StreamSource
    public InputStream openStream() {
        if (isEmpty()) {
            return null;
        }
        return new ByteArrayInputStream(this.bytes);
    }

    private boolean isEmpty() {
        byte[] data = this.bytes;
        return data == null || data.length == 0;
    }
}
