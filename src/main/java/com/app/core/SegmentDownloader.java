/*
 * Downloads one byte range of a file over a prepared connection into a chunk writer, reporting
 * progress to a listener. The Builder checks the required inputs, and download then validates the
 * server's content length, streams the body in 4096-byte reads and checks the total fetched.
 * Progress is flushed to disk every so often. After each successful flush, the offset is stored
 * per connection in the progress store, or the listener is told to sync. cancel may be called from
 * another thread and is checked between reads.
 */
package com.app.core;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;

public class SegmentDownloader {

    private final DownloadListener listener;
    private final HttpConnection3 connection;
    private final long rangeStart;
    private final long rangeEnd;
    private final boolean interruptible;
    private final String url;
    private final OutputSeekable outputSeekable;
    private final int connectionIndex;
    private final int downloadId;
    /**
     * The writer is opened inside download and closed in its finally block, so it is only usable
     * during that call.
     */
    private ChunkWriter fileOutput;

    private final ProgressStore progressStore;
    /**
     * Starts at the request's offset and grows by each read, so it always marks the next byte
     * position to write.
     */
    long currentOffset;
    private volatile boolean cancelled;
    private final long contentLength;

    /**
     * These two fields are the baseline for the next sync decision; they move only when a sync is
     * triggered.
     */
    private volatile long lastSyncOffset = 0;
    private volatile long lastSyncTime = 0;

    /**
     * Measures the bytes and elapsed time since the last sync and lets the shared rule decide
     * whether to flush. If it does, the baseline is reset to the current offset and time.
     */
    private void maybeFlushAndSync() {
        final long currentSyncTime = SystemClock.elapsedRealtime();
        final long diffBytes = currentOffset - lastSyncOffset;
        final long diffTime = currentSyncTime - lastSyncTime;
        boolean require = FileNameGenerator.shouldFlushAndSync(diffBytes, diffTime);
        if (require) {
            flushAndSync();
            lastSyncOffset = currentOffset;
            lastSyncTime = currentSyncTime;
        }
    }

    /**
     * Progress is recorded only after the writer's flush succeeds, so a stored offset never runs
     * ahead of the bytes confirmed on disk. A negative connection index means there is no
     * per-connection row, so the listener is notified instead.
     */
    private void flushAndSync() {
        final long syncStart = SystemClock.uptimeMillis();
        boolean result = true;
        try {
            fileOutput.flushAndSync();
        } catch (IOException e) {
            if (Logger2.enabled) {
                Logger2.log(this, "Because of the system cannot guarantee that all the buffers have been synchronized with physical media, or write to file" +
                        "failed, we just not flushAndSync process to database too %s", e);
            }
            result = false;
        }

        if (result) {
            boolean recordDatabase = (connectionIndex >= 0);
            if (recordDatabase) {
                progressStore.updateConnectionOffset(downloadId, connectionIndex, currentOffset);
            } else {
                listener.onSync();
            }
            if (Logger2.enabled) {
                Logger2.log(this, "require flushAndSync id[%d] index[%d] offset[%d], consume[%d]", downloadId, connectionIndex, currentOffset,
                        SystemClock.uptimeMillis() - syncStart);
            }
        }
    }

    public void download() throws IOException, IllegalAccessException, IllegalArgumentException, DownloadException {
        if (cancelled) {
            return; // No error, just exit
        }

        // A result of -1 means the response gave no range length, so the whole content length is
        // used.
        long segmentContentLength = FileNameGenerator.getRangeContentLength(connectionIndex, connection);
        if (segmentContentLength == -1L) {
            segmentContentLength = FileNameGenerator.getContentLength(connection);
        }

        if (segmentContentLength == 0) {
            final String message = FileNameGenerator.format("there isn't any content need to download on %d-%d with the content-length is 0"
                    , downloadId, connectionIndex);
            throw new DownloadException(message);
        }

        // For example, if the request expects 1000 bytes and the server reports 800, this branch
        // throws before anything is written.
        if (contentLength > 0 && segmentContentLength != contentLength) {
            // A rangeEnd of -1 marks an open-ended range, which prints as [start-).
            final String realRange = (rangeEnd == -1L ? FileNameGenerator.format("range[%d-)", currentOffset)
                    : FileNameGenerator.format("range[%d-%d)", currentOffset, rangeEnd));
            final String message = FileNameGenerator.format("require %s with contentLength(%d), but the backend "
                            + "response contentLength is %d on downloadId[%d]-connectionIndex[%d], please ask your "
                            + "backend dev to fix such problem."
                    , realRange, contentLength, segmentContentLength, downloadId, connectionIndex);
            throw new DownloadException(message);
        }

        // The offset at the start is kept so the loop's total can be checked against the expected
        // length afterwards.
        final long startOffset = currentOffset;

        InputStream inputStream = null;

        try {
            final DownloadManager2 manager= DownloadManager2.getInstance();
            boolean pendingSegment = manager.hasPendingSegments();
            if (outputSeekable != null && !pendingSegment) throw new IllegalAccessException("can't using multi-download when the output stream can't support seek");
            fileOutput = FileNameGenerator.openChunkWriter(url);
            // The writer seeks to the current offset only when segments are pending; otherwise
            // writing starts from wherever the writer opens.
            if (pendingSegment) fileOutput.seek(currentOffset);
            int bytesRead;

            if (Logger2.enabled) {
                Logger2.log(this, "start fetch(%d): range [%d, %d), seek to[%d]", connectionIndex, rangeStart, rangeEnd, currentOffset);
            }

            inputStream = connection.openInputStream();
            final byte[] buffer = new byte[4096];
            if (cancelled) return;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, bytesRead);
                this.currentOffset += bytesRead;
                listener.onProgress(bytesRead);
                maybeFlushAndSync();
                // Returning on cancel still runs the finally block, which flushes and records the
                // offset. It skips the length check and onCompleted.
                if (cancelled) return;
                if (interruptible && FileNameGenerator.isInterruptRequested()) {
                    throw new WifiOnlyDownloadException();
                }
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Flushing here stores the final offset even after an exception or cancel. The nested
            // finally closes the writer even if the flush throws.
            if (fileOutput != null) {
                try {
                    flushAndSync();
                } finally {
                    // Close the output, independant of whether previous action failed
                    try {
                        fileOutput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Verify the fetched length against the expected content length
        final long totalRead = currentOffset - startOffset;
        // A length of -1 accepts any amount. For example, an expected 500 bytes starting at offset
        // 200 must end at offset 700.
        final boolean totalReadRequire = (segmentContentLength == -1L) || (segmentContentLength == totalRead);
        if (!totalReadRequire) {
            final String message = FileNameGenerator.format(
                    "fetched length[%d] != content length[%d], range[%d, %d) offset[%d] fetch begin offset[%d]", totalRead,
                    segmentContentLength, rangeStart, rangeEnd, currentOffset, startOffset);
            throw new DownloadException(message);
        }

        listener.onCompleted(outputSeekable, rangeStart, rangeEnd);
    }

    /**
     * The progress store is fetched from the manager singleton at construction, not per sync.
     */
    private SegmentDownloader(HttpConnection3 connection, Profile request, OutputSeekable outputSeekable,
                              int downloadId, int connectionIndex, boolean interruptible, DownloadListener downloadListener, String url) {
        this.listener = downloadListener;
        this.url = url;
        this.connection = connection;
        this.interruptible = interruptible;
        this.outputSeekable = outputSeekable;
        this.connectionIndex = connectionIndex;
        this.downloadId = downloadId;
        this.progressStore = DownloadManager2.getInstance().getDownloadTasks();

        this.rangeStart = request.rangeStart;
        this.rangeEnd = request.rangeEnd;
        this.currentOffset = request.offset;
        this.contentLength = request.contentLength;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Boxed fields stay null until set, which lets build detect every missing required value;
     * outputSeekable is optional.
     */
    public static class Builder {
        DownloadListener listener;
        HttpConnection3 connection;
        Profile request;
        Integer connectionIndex;
        Integer downloadId;
        OutputSeekable outputSeekable;
        Boolean interruptible;
        String url;

        public Builder setInterruptible(boolean interruptible) {
            this.interruptible = interruptible;
            return this;
        }

        public Builder setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setConnection(HttpConnection3 connection) {
            this.connection = connection;
            return this;
        }

        public Builder setConnectionIndex(int connectionIndex) {
            this.connectionIndex = connectionIndex;
            return this;
        }

        public Builder setDownloadId(int downloadId) {
            this.downloadId = downloadId;
            return this;
        }

        public Builder setRequest(Profile request) {
            this.request = request;
            return this;
        }

        public Builder setOutputSeekable(OutputSeekable outputSeekable) {
            this.outputSeekable = outputSeekable;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public SegmentDownloader build() throws IllegalArgumentException {
            if (interruptible == null || connection == null || request == null || listener == null || url == null
                    || downloadId == null || connectionIndex == null) {
                throw new IllegalArgumentException();
            }
            return new SegmentDownloader(connection, request, outputSeekable, downloadId, connectionIndex,
                    interruptible, listener, url);
        }
    }
}
