/*
 * Immutable response value holding a raw MIME type string, a timestamp and a payload source, each
 * handed out by the overridden getters.
 */
package com.app.core;

public final class ContentEntry extends HttpResponse {
   private final String mimeType;
   private final long timestamp;
   private final BufferedSource payload;

   public ContentEntry(String mimeType, long timestamp, BufferedSource payload) {
      this.mimeType = mimeType;
      this.timestamp = timestamp;
      this.payload = payload;
   }

   @Override
   public long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public MimeType getMimeType() {
      String type = this.mimeType;
      // Parses again on every call and gives null when no type was supplied.
      return type != null ? MimeType.parse(type) : null;
   }

   @Override
   public BufferedSource getPayload() {
      return this.payload;
   }
}
