/*
 * Declares a buffered, readable byte source that is both a Source2 and a ReadableByteChannel. It
 * adds fixed-size reads of bytes, shorts, ints and longs in plain and Le-suffixed forms, string
 * and byte-array reads, UTF-8 line reads, lookahead checks such as rangeEquals and indexOf,
 * exhaustion tests, skipping, and access to its Buffer2.
 */
package com.app.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source2, ReadableByteChannel {
  /**
   * Deprecated accessor for a Buffer2; getBuffer below is the non-deprecated method with the same
   * return type.
   */
  @Deprecated Buffer2 buffer2();

  InputStream inputStream();

  boolean rangeEquals(long offset, ByteString bytes) throws IOException;

  ByteString readByteString(long byteCount) throws IOException;

  Buffer2 getBuffer();

  boolean exhausted() throws IOException;

  long readLong() throws IOException;

  String readString(Charset charset) throws IOException;

  byte[] readByteArray(long byteCount) throws IOException;

  short readShortLe() throws IOException;

  long indexOf(byte b) throws IOException;

  long readLongLe() throws IOException;

  void require(long byteCount) throws IOException;

  String readUtf8(long byteCount) throws IOException;

  long readAll(Sink sink) throws IOException;

  int readIntLe() throws IOException;

  String readUtf8Line() throws IOException;

  byte readByte() throws IOException;

  void readFully(byte[] sink) throws IOException;

  int readInt() throws IOException;

  short readShort() throws IOException;

  void skip(long byteCount) throws IOException;
}
