package com.app.core;

import java.io.File;

/**
 * Builds the single load writer. It prints to a file in the loadDownload folder and also to
 * DownloadLogger's default logger.
 */
final class LoadLoggerFactory extends LambdaBase<LogWriter> implements ResultSupplier<LogWriter> {
    public static final LoadLoggerFactory INSTANCE = new LoadLoggerFactory();

    @Override
    public final LogWriter get() {
        File externalFilesDir = AppContextHolder.instance.getContext().getExternalFilesDir("loadDownload");
        String loggingFolder = externalFilesDir.toString();
        FilePrinter.Builder fileLoggerBuilder = new FilePrinter.Builder(loggingFolder);
        FilePrinter build = fileLoggerBuilder.withNameGenerator(new DefaultChunkDescriber()).withSizeLimiter(new RejectAllFilter()).withFormatter(new DefaultLogFormatter()).build();
        return Loggers.tag("loadDownload").printers(build, DownloadLogger.getLogger(DownloadLogger.INSTANCE)).build();
    }

    LoadLoggerFactory() {
        super(0);
    }
}
