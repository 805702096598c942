/*
 * Frames outbound messages: each payload becomes a 5-byte header, one flag byte for compression
 * and a 4-byte big-endian length, followed by the body, all written into allocator buffers that go
 * to a Sink. pendingBuffer is the partly filled buffer that later writes append to until it fills,
 * or until flush or close hands it over. writePayload takes one of two paths. If the length is
 * known and the body is not compressed, it writes the header and streams the body straight into
 * pending buffers. Otherwise it collects the whole body in a BufferChainOutputStream, then writes
 * the header and hands those buffers on. Writes fail after close, and the size limit can be set
 * only once.
 */
package com.app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * {@link Framer} that prefixes each message with a 5-byte header and hands the buffers to a {@link Sink}.
 */
public class MessageFramer implements Framer {

    private final FramerOutputStream frameOutput;
    private final Sink sink;
    private final BufferAllocator bufferAllocator;
    private final StatsTraceContext statsTraceCtx;
    /**
     * Buffer that writes are appending to and that has not yet gone to the sink; null when nothing
     * is held.
     */
    private WritableBuffer pendingBuffer;

    /**
     * -1 means no limit and also marks the limit as not yet set.
     */
    private int maxMessageSize = -1;

    private StreamWrapper compressor = Compression.IdentityCodec.INSTANCE;
    private boolean compressionEnabled = true;
    private boolean closed;
    /**
     * Starts at -1, so the first message gets sequence number 0.
     */
    private int sequenceNumber = -1;

    /**
     * Messages started since the last hand-off to the sink; each delivery reports it and then
     * resets it.
     */
    private int pendingMessageCount;

    /**
     * Bytes of the current message as framed on the wire, excluding the header, reported to stats
     * after writing.
     */
    private long currentMessageSize;

    /**
     * Reused scratch space for one header: 1 flag byte plus a 4-byte length.
     */
    private final ByteBuffer headerBuffer = ByteBuffer.allocate(5);

    public MessageFramer(Sink sink, BufferAllocator bufferAllocator, StatsTraceContext statsTraceCtx) {
        frameOutput = new FramerOutputStream();
        this.sink = Preconditions3.checkNotNull(sink, "sink");
        this.bufferAllocator = Preconditions3.checkNotNull(bufferAllocator, "bufferAllocator");
        this.statsTraceCtx = Preconditions3.checkNotNull(statsTraceCtx, "statsTraceCtx");
    }

    /**
     * Only these stream types are relied on to report their full length through available(); -1
     * marks the length as unknown and sends the payload down the buffered path.
     */
    private int availableBytes(InputStream inputStream) throws IOException {
        if (inputStream instanceof TaskMarker || inputStream instanceof ByteArrayInputStream) {
            return inputStream.available();
        }
        return -1;
    }

    /**
     * Hands over the pending buffer, which may be null, together with the message count, and
     * clears both.
     */
    private void deliverPending(boolean endOfStream, boolean deliverFrame) {
        WritableBuffer toSend = pendingBuffer;
        pendingBuffer = null;
        sink.deliverFrame(toSend, endOfStream, deliverFrame, pendingMessageCount);
        pendingMessageCount = 0;
    }

    private void releasePending() {
        if (pendingBuffer != null) {
            pendingBuffer.release();
            pendingBuffer = null;
        }
    }

    private void checkNotClosed() {
        if (isClosed()) {
            throw new IllegalStateException("Framer already closed");
        }
    }

    /**
     * Writes a header for a body already held in a buffer chain, using the chain's total readable
     * bytes as the length.
     */
    private void writeFrame(BufferChainOutputStream outputStream, boolean isCompressed) {
        int messageSize = outputStream.readableBytes();
        ((Buffer) headerBuffer).clear();
        headerBuffer.put(isCompressed ? (byte) 1 : (byte) 0)
                .putInt(messageSize);

        // Allocate the header and transfer ownership of the bytes to it.
        WritableBuffer writeableHeader = bufferAllocator.allocate(5);
        writeableHeader.write(headerBuffer.array(), 0, headerBuffer.position());
        if (messageSize == 0) {
            // the payload had 0 length so make the header the current buffer.
            pendingBuffer = writeableHeader;
            return;
        }

        // The header reports one fewer message, and the count then becomes 1, so this message is
        // credited to its last body buffer; if 2 were counted, the header carries 1.
        sink.deliverFrame(writeableHeader, false, false, pendingMessageCount - 1);
        pendingMessageCount = 1;

        List<WritableBuffer> bufferList = outputStream.buffers;
        // Every chain buffer except the last goes out now; the last stays pending so later writes,
        // flush or close can fill or end it.
        for (int i = 0; i < bufferList.size() - 1; ++i) {
            sink.deliverFrame(bufferList.get(i), false, false, 0);
        }
        pendingBuffer = bufferList.get(bufferList.size() - 1);
        // Records the body size after any compression as the wire size.
        currentMessageSize = messageSize;
    }

    /**
     * The compressor wraps the chain, and closing it in the finally block pushes its trailing
     * bytes into the chain before writeFrame reads the chain's size. The limit is checked against
     * the uncompressed byte count from copyMessage.
     */
    private int writeCompressedMessage(InputStream inputStream, int i) throws IOException {
        BufferChainOutputStream chainOutputStream = new BufferChainOutputStream();
        OutputStream OutputStreamC = compressor.wrap(chainOutputStream);
        int messageLength;
        try {
            messageLength = copyMessage(inputStream, OutputStreamC);
        } finally {
            OutputStreamC.close();
        }
        if (maxMessageSize >= 0 && messageLength > maxMessageSize) {
            throw ErrorInfo.TOO_LARGE
                    .withDescription(String.format(Locale.US, "message too large %d > %d",
                            messageLength, maxMessageSize)).asRuntimeException();
        }
        writeFrame(chainOutputStream, true);
        return messageLength;
    }

    /**
     * Fills pending buffers, handing full ones to the sink and asking for a new buffer sized to
     * the bytes still left. With 10 bytes and 4 writable bytes pending: 4 are written, that full
     * buffer is delivered, and a new one is requested for 6.
     */
    private void writeToBuffer(byte[] framedData, int itemsRead, int itemsToWrite) {
        while (itemsToWrite > 0) {
            if (pendingBuffer != null && pendingBuffer.writableBytes() == 0) {
                deliverPending(false, false);
            }
            if (pendingBuffer == null) {
                pendingBuffer = bufferAllocator.allocate(itemsToWrite);
            }
            int min = Math.min(itemsToWrite, pendingBuffer.writableBytes());
            pendingBuffer.write(framedData, itemsRead, min);
            itemsRead += min;
            itemsToWrite -= min;
        }
    }

    private int writeUncompressedKnownLength(InputStream inputStream, int i) throws IOException {
        int i2;
        // The size check runs before any byte is written, so an oversized message leaves nothing
        // half framed.
        if (maxMessageSize < 0 || i <= maxMessageSize) {
            ((Buffer) headerBuffer).clear();
            headerBuffer.put((byte) 0).putInt(i);
            if (pendingBuffer == null) {
                // When nothing is pending, this asks for one buffer able to hold the header and
                // the whole body.
                pendingBuffer = bufferAllocator.allocate(headerBuffer.position() + i);
            }
            writeToBuffer(headerBuffer.array(), 0, headerBuffer.position());
            // frameOutput routes the body through writeToBuffer, right after the header.
            i2 = copyMessage(inputStream, frameOutput);
        } else {
            throw ErrorInfo.TOO_LARGE
                    .withDescription(String.format(Locale.US, "message too large %d > %d",
                            i, maxMessageSize)).asRuntimeException();
        }
        return i2;
    }

    /**
     * A StreamEncoder writes itself out; any other stream is copied generically, and counts over
     * Integer.MAX_VALUE are rejected because the header length is a 4-byte int.
     */
    private static int copyMessage(InputStream inputStream, OutputStream outputStream) throws IOException {
        if (inputStream instanceof StreamEncoder) {
            return ((StreamEncoder) inputStream).encode(outputStream);
        }
        long copy = StreamUtils.copy(inputStream, outputStream);
        Preconditions3.checkArgument(copy <= Integer.MAX_VALUE,
                "Message size overflow: %s", copy);
        return (int) copy;
    }

    private int writeMessage(InputStream payload, int length) throws IOException {
        // With an unknown length, the whole body is buffered first so its size is known before the
        // header is written.
        if (length == -1) {
            BufferChainOutputStream outputStream = new BufferChainOutputStream();
            int copied = copyMessage(payload, outputStream);
            if (maxMessageSize >= 0 && copied > maxMessageSize) {
                throw ErrorInfo.TOO_LARGE
                        .withDescription(String.format(Locale.US, "message too large %d > %d",
                                copied, maxMessageSize)).asRuntimeException();
            }
            writeFrame(outputStream, false);
            return copied;
        }
        // When uncompressed, the wire size equals the known length.
        currentMessageSize = length;
        return writeUncompressedKnownLength(payload, length);
    }

    @Override
    public void setMaxOutboundMessageSize(int maxSize) {
        // Because -1 doubles as the not-set marker, a second call fails only after a non-negative
        // limit has been set.
        Preconditions3.checkState(maxMessageSize == -1, "max size already set");
        maxMessageSize = maxSize;
    }

    @Override
    public void writePayload(InputStream inputStream) {
        checkNotClosed();
        // Counted before writing, so frame hand-offs made while writing this message already
        // include it.
        pendingMessageCount++;
        ++sequenceNumber;
        currentMessageSize = 0;
        statsTraceCtx.outboundMessage(sequenceNumber);
        // The identity codec does no compression, so it is framed as uncompressed.
        boolean shouldCompress = compressionEnabled && compressor != Compression.IdentityCodec.INSTANCE;
        int available;
        int messageLength;
        try {
            available = availableBytes(inputStream);
            // A known zero length goes uncompressed even when compression is on, giving a
            // header-only frame with flag 0.
            messageLength = (available == 0 || !shouldCompress) ?
                    writeMessage(inputStream, available)
                    : writeCompressedMessage(inputStream, available);
        } catch (IOException e) {
            throw ErrorInfo.INTERNAL.withDescription("Failed to frame message").withCause(e).asRuntimeException();
        } catch (RuntimeException e) {
            throw ErrorInfo.INTERNAL.withDescription("Failed to frame message").withCause(e).asRuntimeException();
        }
        // A length known in advance must equal the byte count actually copied.
        if (available != -1 && messageLength != available) {
            throw ErrorInfo.INTERNAL
                    .withDescription(String.format("Message length inaccurate %s != %s",
                            messageLength, available)).asRuntimeException();
        }
        statsTraceCtx.outboundWireSize(currentMessageSize);
        statsTraceCtx.outboundUncompressedSize(messageLength);
        statsTraceCtx.outboundMessageSent(sequenceNumber, currentMessageSize, messageLength);
    }

    @Override
    public MessageFramer setCompressor(StreamWrapper compressor) {
        this.compressor = Preconditions3.checkNotNull(compressor, "Can't pass an empty compressor");
        return this;
    }

    /**
     * An empty pending buffer is released so the final delivery carries null rather than an empty
     * buffer; that delivery marks end of stream and flushes. Later calls do nothing.
     */
    @Override
    public void close() {
        if (!isClosed()) {
            closed = true;
            if (pendingBuffer != null && pendingBuffer.readableBytes() == 0) {
                releasePending();
            }
            deliverPending(true, true);
        }
    }

    @Override
    public void flush() {
        // An empty pending buffer is kept rather than flushed, so nothing is sent when no bytes
        // are buffered.
        if (pendingBuffer != null && pendingBuffer.readableBytes() > 0) {
            deliverPending(false, true);
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    /**
     * Receives each frame buffer with end-of-stream and flush flags and the count of messages
     * credited to it.
     */
    public interface Sink {
        void deliverFrame(WritableBuffer frame,
                          boolean endOfStream,
                          boolean flush,
                          int numMessages);
    }

    /**
     * OutputStream whose write(byte[]) just forwards to MessageFramer.writeToBuffer
     */
    private class FramerOutputStream extends OutputStream {
        @Override
        public void write(byte[] b, int itemsRead, int itemsToWrite) {
            writeToBuffer(b, itemsRead, itemsToWrite);
        }

        @Override
        public void write(int value) {
            // Wraps the single byte so it takes the same path as array writes.
            write(new byte[]{(byte) value}, 0, 1);
        }
    }

    /**
     * Collects a whole body in a list of buffers so its total size is known before the header is
     * written.
     */
    private final class BufferChainOutputStream extends OutputStream {
        private final List<WritableBuffer> buffers = new ArrayList<WritableBuffer>();
        private WritableBuffer currentBuffer;

        private int readableBytes() {
            int readable = 0;
            for (WritableBuffer buffer : buffers) {
                readable += buffer.readableBytes();
            }
            return readable;
        }

        @Override
        public void write(int value) throws IOException {
            // Optimize for writes of a single byte.
            if (currentBuffer != null && currentBuffer.writableBytes() > 0) {
                currentBuffer.writeByte((byte) value);
                return;
            }
            // Buffer exhausted, fall back to the array write.
            byte[] singleByte = new byte[1];
            singleByte[0] = (byte) value;
            write(singleByte, 0, 1);
        }

        @Override
        public void write(byte[] bytes, int itemsRead, int itemsToWrite) {
            // The first buffer is sized to the first write.
            if (currentBuffer == null) {
                // Request itemsToWrite bytes initially from the allocator.
                currentBuffer = bufferAllocator.allocate(itemsToWrite);
                buffers.add(currentBuffer);
            }
            while (itemsToWrite > 0) {
                int canSlurp = Math.min(itemsToWrite, currentBuffer.writableBytes());
                if (canSlurp == 0) {
                    // No space, request more depending on the amount left to copy.
                    currentBuffer = bufferAllocator
                            .allocate(Math.max(itemsToWrite, currentBuffer.readableBytes() * 2));
                    buffers.add(currentBuffer);
                } else {
                    currentBuffer.write(bytes, itemsRead, canSlurp);
                    itemsRead += canSlurp;
                    itemsToWrite -= canSlurp;
                }
            }
        }
    }
}
