/*
 * Builds the single LogWriter used by DownloadLogger.logLoad. It writes to a file logger in the
 * loadDownload folder, whose chunk names come from DefaultChunkDescriber, and also to the shared
 * default logger. DownloadLogger keeps this factory's result in a lazy holder, so get2 runs only
 * on the first call that reaches the holder's value.
 */
package com.app.core;

import com.app.core.Loggers.LogWriter;

import java.io.File;

final class LoadLoggerFactory extends Lambda<LogWriter> implements ResultSupplier<LogWriter> {
    public static final LoadLoggerFactory INSTANCE = new LoadLoggerFactory();

    @Override
    public final LogWriter get2() {
        File externalFilesDir = DownloadLogger.logFolder("loadDownload");
        String loggingFolder = externalFilesDir.toString();
        FileLogger.FileLoggerBuilder fileLoggerBuilder = new FileLogger.FileLoggerBuilder(loggingFolder);
        FileLogger build = fileLoggerBuilder.withNameGenerator(new DefaultChunkDescriber()).withSizeLimiter(new RejectAllFilter()).withFormatter(new DefaultLogFormatter()).build();
        // Fetching the default logger here creates DownloadLogger's default ChunkedLogger if it
        // does not exist yet.
        return Loggers.tag("loadDownload").printers(build, DownloadLogger.getLogger(DownloadLogger.INSTANCE)).build();
    }

    LoadLoggerFactory() {
        super(0);
    }
}
