package com.app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * A wrapper class to allow for pooling InputStreams.
 */
public class PooledInputStream extends InputStream {
  private static final Queue<PooledInputStream> POOL = com.bumptech.glide.util.Util.createQueue(0);

  private IOException exception;
  private InputStream stream;

  /**
   * Returns an InputStream wrapping the given {@link InputStream} and containing a pooled
   * InputStream.
   */
  public static PooledInputStream obtain(InputStream wrapped) {
    // Reuses a released wrapper when one is queued. The lock covers only poll, because a new or
    // polled wrapper is not shared yet.
    PooledInputStream result;
    synchronized (POOL) {
      result = POOL.poll();
    }
    if (result == null) {
      result = new PooledInputStream();
    }
    result.setStream(wrapped);
    return result;
  }

  /** Call to return the InputStream to the pool without closing the underlying InputStream. */
  public void release() {
    exception = null;
    stream = null;
    synchronized (POOL) {
      POOL.offer(this);
    }
  }

  /**
   * Returns an IOException thrown by the underlying InputStream on the last read, or null if no
   * such exception occurred.
   */
  public IOException getException() {
    // A later successful read does not clear this; only release does.
    return exception;
  }

  PooledInputStream() {}

  void setStream(InputStream wrapped) {
    stream = wrapped;
  }

  @Override
  public int available() throws IOException {
    return stream.available();
  }

  @Override
  public void close() throws IOException {
    stream.close();
  }

  @Override
  public void mark(int readLimit) {
    stream.mark(readLimit);
  }

  @Override
  public boolean markSupported() {
    return stream.markSupported();
  }

  @Override
  public int read(byte[] buffer) {
    // An IOException becomes end of stream (-1), so callers must check getException to tell a
    // failure from a real end.
    try {
      return stream.read(buffer);
    } catch (IOException e) {
      exception = e;
      return -1;
    }
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) {
    try {
      return stream.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      exception = e;
      return -1;
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    stream.reset();
  }

  @Override
  public long skip(long byteCount) {
    try {
      // A failed skip reports zero bytes skipped.
      return stream.skip(byteCount);
    } catch (IOException e) {
      exception = e;
      return 0;
    }
  }

  @Override
  public int read() {
    try {
      return stream.read();
    } catch (IOException e) {
      exception = e;
      return -1;
    }
  }
}
