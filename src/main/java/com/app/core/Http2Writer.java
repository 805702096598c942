/*
 * Writes HTTP/2 frames onto a buffered sink for one connection. Public frame methods are
 * synchronized and throw "closed" after close. They all go through frameHeader, which writes the
 * 9-byte header and enforces the current maximum frame size. Header lists are HPACK-encoded into a
 * private buffer, then split across a HEADERS or PUSH_PROMISE frame and CONTINUATION frames.
 * ackSettings changes the frame size limit and header table size that later writes use.
 */
package com.app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

final class Http2Writer implements Closeable {
    private static final Logger logger = Logger.getLogger(Http2Util.class.getName());
    private final BufferedSink sink;
    /**
     * hpackWriter encodes into this buffer. headers and pushPromise write it out in the first
     * frame, then the remainder in continuation frames.
     */
    private final Buffer2 hpackBuffer;
    final Hpack.Writer hpackWriter;
    /**
     * Starts at 16384, the HTTP/2 default. ackSettings replaces it from peer settings.
     */
    private int maxFrameSize;
    private final boolean clientSide;
    private boolean closed;

    Http2Writer(BufferedSink sink, boolean clientSide) {
        this.sink = sink;
        this.clientSide = clientSide;
        this.hpackBuffer = new Buffer2();
        this.hpackWriter = new Hpack.Writer(this.hpackBuffer);
        this.maxFrameSize = 16384;
    }

    /**
     * Only a client writes and flushes the preface. On the server side the call writes nothing.
     */
    public synchronized void connectionPreface() throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else if (!this.clientSide) {
            return;
        }

        Logger log = logger;
        Level level = Level.FINE;
        if (log.isLoggable(level)) {
            log.fine(StringFormatter.format(">> CONNECTION %s", Http2Util.CONNECTION_PREFACE.utf8()));
        }

        this.sink.write(Http2Util.CONNECTION_PREFACE.toByteArray());
        this.sink.flush();
    }

    public synchronized void ackSettings(Settings peerSettings) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else {
            // The current limit is passed as the default argument.
            this.maxFrameSize = peerSettings.getMaxFrameSize(this.maxFrameSize);
            // A value of -1 is skipped, leaving the encoder's table size unchanged.
            if (peerSettings.getHeaderTableSizeSetting() != -1) {
                this.hpackWriter.setHeaderTableSizeSetting(peerSettings.getHeaderTableSizeSetting());
            }

            // Empty SETTINGS frame (type 4) on stream 0 with the ACK flag (1).
            this.frameHeader(0, 0, (byte) 4, (byte) 1);
            this.sink.flush();
        }
    }

    public synchronized void pushPromise(int streamId, int promisedStreamId, List<Header> requestHeaders) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else {
            this.hpackWriter.writeHeaders(requestHeaders);
            long b = this.hpackBuffer.size();
            // The payload begins with a 4-byte promised stream id, so at most maxFrameSize - 4
            // header bytes fit. Example: with limit 16384 and a 20000-byte block, the first frame
            // has length 16384 and carries 16380 header bytes with flags 0. One CONTINUATION frame
            // then carries the remaining 3620 bytes.
            int maxLen = (int) Math.min((long) (this.maxFrameSize - 4), b);
            int byteCount = maxLen;
            // Type 5 is PUSH_PROMISE. Flag 4 (END_HEADERS) is set only when the whole block fits.
            this.frameHeader(streamId, maxLen + 4, (byte) 5, (byte) (b == (long) byteCount ? 4 : 0));
            this.sink.writeInt(promisedStreamId & 2147483647);
            this.sink.write(this.hpackBuffer, (long) byteCount);
            if (b > (long) byteCount) {
                this.writeContinuationFrames(streamId, b - (long) byteCount);
            }

        }
    }

    public synchronized void flush() throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else {
            this.sink.flush();
        }
    }

    public synchronized void synReply(boolean outFinished, int streamId, int associatedStreamId, List<Header> headerBlock) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else {
            this.headers(outFinished, streamId, headerBlock);
        }
    }

    public int getMaxFrameSize() {
        return this.maxFrameSize;
    }

    public synchronized void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else if (errorCode.httpCode == -1) {
            throw Http2Util.ioError("errorCode.httpCode == -1");
        } else {
            // GOAWAY (type 7) carries the last stream id, the error code, then optional debug
            // bytes, hence length 8 plus the debug data.
            this.frameHeader(0, debugData.length + 8, (byte) 7, (byte) 0);
            this.sink.writeInt(lastGoodStreamId);
            this.sink.writeInt(errorCode.httpCode);
            if (debugData.length > 0) {
                this.sink.write(debugData);
            }

            this.sink.flush();
        }
    }

    public synchronized void ping(boolean ack, int payload1, int payload2) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else {
            // PING (type 6) on stream 0 with an 8-byte payload sent as two ints. Flag 1 marks an
            // acknowledgement.
            this.frameHeader(0, 8, (byte) 6, ack ? (byte) 1 : (byte) 0);
            this.sink.writeInt(payload1);
            this.sink.writeInt(payload2);
            this.sink.flush();
        }
    }

    public synchronized void windowUpdate(int streamId, long windowSizeIncrement) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else if (windowSizeIncrement != 0L && windowSizeIncrement <= 2147483647L) {
            // WINDOW_UPDATE (type 8) with a 4-byte increment. Stream 0 addresses the whole
            // connection.
            this.frameHeader(streamId, 4, (byte) 8, (byte) 0);
            this.sink.writeInt((int) windowSizeIncrement);
            this.sink.flush();
        } else {
            throw Http2Util.ioError("windowSizeIncrement == 0 || windowSizeIncrement > 0x7fffffffL: %s", windowSizeIncrement);
        }
    }

    /**
     * Writes a 3-byte length, the type, the flags, then a 4-byte stream id. It does no locking and
     * no closed check, relying on its callers for both. It throws when length exceeds maxFrameSize
     * or the stream id has its reserved top bit set.
     */
    public void frameHeader(int streamId, int length, byte type, byte flags) throws IOException {
        Logger log = logger;
        Level level = Level.FINE;
        if (log.isLoggable(level)) {
            log.fine(Http2Util.formatFrameHeader(false, streamId, length, type, flags));
        }

        int max = this.maxFrameSize;
        if (length > max) {
            throw Http2Util.ioError("FRAME_SIZE_ERROR length > %d: %d", max, length);
        } else if ((Integer.MIN_VALUE & streamId) != 0) {
            throw Http2Util.ioError("reserved bit set: %s", streamId);
        } else {
            writeMedium(this.sink, length);
            this.sink.writeByte(type & 255);
            this.sink.writeByte(flags & 255);

            this.sink.writeInt(streamId & Integer.MAX_VALUE);
        }
    }

    public synchronized void rstStream(int streamId, ErrorCode errorCode) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else if (errorCode.httpCode == -1) {
            // Unlike goAway, an unsendable code throws IllegalArgumentException here.
            throw new IllegalArgumentException();
        } else {
            // RST_STREAM (type 3) carries only the 4-byte error code.
            this.frameHeader(streamId, 4, (byte) 3, (byte) 0);
            this.sink.writeInt(errorCode.httpCode);
            this.sink.flush();
        }
    }

    public synchronized void data(boolean outFinished, int streamId, Buffer2 source, int byteCount) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else {
            // Flag 1 (END_STREAM) marks the stream's last data frame.
            byte flags = outFinished ? (byte) 1 : 0;
            this.dataFrame(streamId, flags, source, byteCount);
        }
    }

    /**
     * Writes a DATA frame (type 0) without flushing. A byteCount of 0 writes only the header, and
     * a byteCount above maxFrameSize throws in frameHeader.
     */
    void dataFrame(int streamId, byte flags, Buffer2 buffer, int byteCount) throws IOException {
        this.frameHeader(streamId, byteCount, (byte) 0, flags);
        if (byteCount > 0) {
            this.sink.write(buffer, (long) byteCount);
        }

    }

    void headers(boolean outFinished, int streamId, List<Header> headerBlock) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else {
            this.hpackWriter.writeHeaders(headerBlock);
            long b = this.hpackBuffer.size();
            int maxLen = (int) Math.min((long) this.maxFrameSize, b);
            int byteCount = maxLen;
            // END_HEADERS (4) is set only if the block fits in this frame; END_STREAM (1) is added
            // independently. Example: with limit 16384 and 40000 bytes, HEADERS carries 16384, a
            // CONTINUATION carries 16384 with flags 0, and a final CONTINUATION carries 7232 with
            // flag 4.
            byte flags = (byte) (b == (long) byteCount ? 4 : 0);
            if (outFinished) {
                flags = (byte) (flags | 1);
            }
            this.frameHeader(streamId, maxLen, (byte) 1, flags);
            this.sink.write(this.hpackBuffer, (long) byteCount);
            if (b > (long) byteCount) {
                this.writeContinuationFrames(streamId, b - (long) byteCount);
            }

        }
    }

    /**
     * Sends the remaining b bytes of hpackBuffer as CONTINUATION frames (type 9) of at most
     * maxFrameSize each. Only the last frame gets END_HEADERS. The first parameter, named
     * byteCount, receives the stream id.
     */
    private void writeContinuationFrames(int byteCount, long b) throws IOException {
        while (b > 0L) {
            int maxLen = (int) Math.min((long) this.maxFrameSize, b);
            int byteCount1 = b > maxLen ? 0 : 4;
            this.frameHeader(byteCount, maxLen, (byte) 9, (byte) byteCount1);
            this.sink.write(this.hpackBuffer, maxLen);
            b -= maxLen;
        }

    }

    public synchronized void settings(Settings settings) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else {
            int count = settings.size();
            // Each set entry is a 2-byte id plus a 4-byte value, so the length is 6 per entry.
            this.frameHeader(0, count * 6, (byte) 4, (byte) 0);

            int id = 0;
            // Scans local ids 0 to 9. Ids 4 and 7 are written on the wire as 3 and 4; the others
            // go out unchanged.
            while (id < 10) {
                if (settings.isSet(id)) {
                    int wireId = id;
                    if (id == 4) {
                        wireId = 3;
                    } else if (id == 7) {
                        wireId = 4;
                    }

                    this.sink.writeShort(wireId);
                    this.sink.writeInt(settings.get(id));
                }

                ++id;
            }

            this.sink.flush();
        }
    }

    @Override
    public synchronized void close() throws IOException {
        // Set before the sink is closed, so the writer counts as closed even if sink.close throws.
        this.closed = true;
        this.sink.close();
    }

    /**
     * Writes the low 24 bits big-endian; for example, 16384 becomes bytes 0x00, 0x40, 0x00.
     */
    private static void writeMedium(BufferedSink sink, int value) throws IOException {
        sink.writeByte(value >>> 16 & 255);
        sink.writeByte(value >>> 8 & 255);
        sink.writeByte(value & 255);
    }
}
