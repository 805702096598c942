/*
 * Defines callbacks for traffic on numbered streams: an incoming request, further headers, a block
 * of body data, and a reset with an ErrorCode. The accept methods return a boolean result, and
 * acceptData may throw IOException while reading from its source. NO_OP accepts every request,
 * header and data call and ignores resets.
 */
package com.app.core;

import java.io.IOException;
import java.util.List;

public interface StreamObserver {
    StreamObserver NO_OP = new StreamObserver() {
        @Override
        public boolean acceptRequest(int streamId,
                                     List<Header> requestHeaders) {
            return true;
        }

        @Override
        public boolean acceptHeaders(int streamId,
                                     List<Header> requestHeaders,
                                     boolean inFinished) {
            return true;
        }

        @Override
        public boolean acceptData(int streamId,
                                  BufferedSource source,
                                  int byteCount,
                                  boolean inFinished) throws IOException {
            // Skips byteCount bytes so the payload is consumed from the source even though this
            // observer discards it.
            source.skip(byteCount);
            return true;
        }

        @Override
        public void onReset(int streamId, ErrorCode errorCode) {
        }
    };

    boolean acceptData(int i, BufferedSource bufferedSource, int i2, boolean z) throws IOException;

    boolean acceptHeaders(int i, List<Header> list, boolean z);

    boolean acceptRequest(int i, List<Header> list);

    void onReset(int i, ErrorCode errorCode);

}
