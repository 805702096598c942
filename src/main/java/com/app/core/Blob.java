/*
 * Wraps a protobuf ByteString so blobs can be ordered with ByteStringUtil's byte comparison and
 * used as map or set keys, with equality and hash taken from the bytes.
 */
package com.app.core;

import com.google.protobuf.ByteString;

public class Blob implements Comparable<Blob> {

  private ByteString bytes;

  public Blob(ByteString bytes) {
    this.bytes = bytes;
  }

  @Override
  public int compareTo(Blob that) {
    return ByteStringUtil.compareByteStrings(bytes, that.bytes);
  }

  public ByteString getBytes() {
    return bytes;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof Blob && bytes.equals(((Blob) obj).bytes);
  }

  @Override
  public int hashCode() {
    return bytes.hashCode();
  }

  @Override
  public String toString() {
    // The bytes are shown in ByteStringUtil's debug form.
    return "Blob { " + "bytes=" + ByteStringUtil.toDebugString(bytes) + " }";
  }
}
