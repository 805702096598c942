/*
 * Contract for writing a response: status, header, body from a stream, flush, close and readiness.
 */
package com.app.core;

import java.io.InputStream;

public interface ResponseStream {
  void write(InputStream inputStream);

  void setHeader(StreamWrapper wrapper);

  void setStatus(int code);

  void flush();

  void close();

  boolean isReady();
}
