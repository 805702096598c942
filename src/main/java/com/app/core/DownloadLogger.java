/*
 * Writes download diagnostics to per-download log files and to a shared default logger. Three
 * static flags gate the three entry points, and all start false. logDownload and logDownloadTime
 * each look up a LogWriter by download id, build and cache one on first use, then write the
 * message. logLoad writes to a single lazily built writer. The writer map, the default logger and
 * the load logger are created through ValueHolders on first getValue, and the time map is created
 * eagerly.
 */
package com.app.core;

import com.app.core.Loggers.LogWriter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadLogger {
    /**
     * Gates logLoad, as logEnabled gates logDownload and timeEnabled gates logDownloadTime; when a
     * flag is false, its method returns before touching any holder or file.
     */
    private static boolean debugEnabled;
    private static boolean logEnabled;
    private static boolean timeEnabled;

    public static final DownloadLogger INSTANCE = new DownloadLogger();

    /**
     * Lazy holder whose value is the ConcurrentHashMap made by LogWritersFactory; it maps each
     * download id to its LogWriter for logDownload.
     */
    private static final ValueHolder logWriters$delegate = RequestFactory3.create(LogWritersFactory.INSTANCE);

    private static final ValueHolder defaultLogger$delegate = RequestFactory3.create(DefaultLoggerFactory.INSTANCE);

    private static final ValueHolder loadLogger$delegate = RequestFactory3.create(LoadLoggerFactory.INSTANCE);

    /**
     * Cache for logDownloadTime, kept apart from the logDownload map so the same id gets a
     * separate writer in the download-time folder.
     */
    private static final Map<Long, LogWriter> timeLogWriters = new ConcurrentHashMap<>();

    private final ChunkedLogger getDefaultLogger() {
        return (ChunkedLogger) defaultLogger$delegate.getValue();
    }

    private final Map<Long, LogWriter> getLogWriters() {
        return (Map) logWriters$delegate.getValue();
    }

    private final LogWriter getLoadLogger() {
        return (LogWriter) loadLogger$delegate.getValue();
    }

    private DownloadLogger() {
    }

    /**
     * Static route to the lazily created default ChunkedLogger, used by LoadLoggerFactory so its
     * writer shares the default logger with the per-download writers.
     */
    public static final ChunkedLogger getLogger(DownloadLogger logger) {
        return logger.getDefaultLogger();
    }

    public final boolean isTimeEnabled() {
        return timeEnabled;
    }

    /** The app's external files folder of this name, or one under its files folder when there is no external storage. */
    static File logFolder(String name) {
        // getExternalFilesDir returns null when external storage is not available, which triggers
        // the fallback below.
        File folder = AppContextHolder.instance.getContext().getExternalFilesDir(name);
        if (folder == null) {
            folder = new File(AppContextHolder.instance.getContext().getFilesDir(), name);
            // The mkdirs result is not checked, so a folder that cannot be created still reaches
            // the file logger.
            folder.mkdirs();
        }
        return folder;
    }

    public final void logDownload(String msg, long id) {
        if (!logEnabled) return;
        LogWriter logWriter = getLogWriters().get(Long.valueOf(id));
        if (logWriter == null) {
            // Each download id gets its own log file.
            File externalFilesDir = logFolder("download-log");
            String str = externalFilesDir.toString();
            FileLogger.FileLoggerBuilder fileLoggerBuilder = new FileLogger.FileLoggerBuilder(str);
            // For id 42, DownloadIdFormatter makes the file logger describe each chunk as "42",
            // tying the file in download-log to that download.
            FileLogger build = fileLoggerBuilder.withNameGenerator(new DownloadIdFormatter(id)).withSizeLimiter(new RejectAllFilter()).withFormatter(new DefaultLogFormatter()).build();
            // Builds a writer that prints each message both to the per-id file logger and to the
            // shared default logger.
            logWriter = Loggers.tag("download").printers(build, INSTANCE.getDefaultLogger()).build();
            Long value = id;
            Map<Long, LogWriter> logWriters = INSTANCE.getLogWriters();
            logWriters.put(value, logWriter);
        }
        // Runs for both a cached writer and a newly built one, so the first message for an id is
        // not lost.
        logWriter.write(msg);
    }

    public final void logDownloadTime(String msg, long id) {
        if (!timeEnabled) return;
        LogWriter logWriter = timeLogWriters.get(Long.valueOf(id));
        if (logWriter == null) {
            File externalFilesDir = logFolder("download-time");
            String str = externalFilesDir.toString();
            FileLogger.FileLoggerBuilder fileLoggerBuilder = new FileLogger.FileLoggerBuilder(str);
            // Same setup as logDownload, but with DownloadTimeFormatter and the download-time
            // folder; the tag is still "download".
            FileLogger build = fileLoggerBuilder.withNameGenerator(new DownloadTimeFormatter(id)).withSizeLimiter(new RejectAllFilter()).withFormatter(new DefaultLogFormatter()).build();
            logWriter = Loggers.tag("download").printers(build, INSTANCE.getDefaultLogger()).build();
            Long value = id;
            timeLogWriters.put(value, logWriter);
        }
        logWriter.write(msg);
    }

    public final void logLoad(String msg) {
        if (!debugEnabled) return;
        // getValue builds the load writer only on the first call that gets past the flag check.
        getLoadLogger().log(msg);
    }
}
