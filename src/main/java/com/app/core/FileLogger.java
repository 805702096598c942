package com.app.core;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Simple logger to a file.
 */
public class FileLogger implements  LogSink {
    /** Folder where the log files are stored */
    private final String directory;

    /** Decides when and what file to write the log message to. */
    private final ChunkDescriber nameGenerator;

    /** Decides when to backup the old log file and start a new file. */
    private final FileAcceptor2 sizeLimiter;

    /** Decides when to clean up log files. */
    private final FileAcceptor cleaner;

    /** Formats log messages. */
    private LogFormatter  formatter;

    /** Handles writing the log files. */
    private LogFileWriter currentFile;

    /** Thread for handling writing messages to files. */
    private volatile LogWriterThread writerThread;

    /**
     * Logger with the specified parameters.
     *
     * @param builder FileLoggerBuilder that contains the parameters to build the logger with.
     */
    FileLogger(FileLoggerBuilder builder) {
        // The writer thread object is created here but not started; log() starts it on the first
        // message.
        this.directory = builder.directory;
        this.nameGenerator = builder.nameGenerator;
        this.sizeLimiter = builder.sizeLimiter;
        this.cleaner = builder.cleaner;
        this.formatter = builder.formatter;
        this.currentFile = new LogFileWriter();
        this.writerThread = new LogWriterThread();

        // The result of mkdirs is ignored; open() also creates missing parent folders, so a folder
        // removed later is recreated on the next open.
        ensureDirectory();
    }

    /**
     * Makes sure the log folder exists (creating it if needed).
     */
    private void ensureDirectory() {
        File f = new File(directory);
        if (!f.exists()) {
            f.mkdirs();
        }
    }


    /**
     * Writes and flushes a log message; called from the writer thread.
     *
     * @param timeMillis the time in milliseconds
     * @param level      the log level
     * @param tag        the log tag
     * @param msg        the message to log
     */
    private void writeRecord(long timeMillis, int level, String tag, String msg) {
        String oldName = currentFile.getFileName();
        boolean shouldOpen = !currentFile.isOpen();
        String name;

        // The generator is asked again only when no file is open, the file has vanished, or the
        // generator is active. It is passed the current time rather than the record's time, so a
        // queued record can land in a newer file.
        if (oldName == null || shouldOpen || nameGenerator.isActive()) {
            // when name generator is dynamic the output file might change
            name = nameGenerator.describeChunk(level, System.currentTimeMillis());
            // A null or blank name throws IllegalArgumentException on the writer thread.
            if (name == null || name.trim().length() == 0) {
                throw new IllegalArgumentException("File name should not be empty.");
            }

            // close old output
            if (!name.equals(oldName) || shouldOpen) {
                // Old files are cleaned only when the output switches to another file, not on
                // every write. close() nulls the name, so if the open below fails, the next record
                // asks the generator again.
                currentFile.close();
                // remove old files
                deleteOldFiles();

                // open a new file
                if (!currentFile.open(name)) {
                    // failed to open the file, just ignore the message
                    return;
                }
            }
        } else {
            // keep the old file
            name = oldName;
        }

        // if the current log file reaches the limit, move it to a backup name
        // and start the current file again
        File currentLogFile = currentFile.getFile();
        // The check sees the file before this record is added, so the line that crosses the limit
        // stays in the old file and the next record rotates it.
        if (sizeLimiter.accept(currentLogFile)) {
            currentFile.close();
            // Only one backup per name is kept, for example "app.log" becomes "app.log.bak", and
            // an older backup is deleted first. If renameTo fails, the same file is reopened in
            // append mode.
            File backup = new File(directory, name + ".bak");
            if (backup.exists()) {
                backup.delete();
            }
            // rename current log file to the other name
            currentLogFile.renameTo(backup);

            // open the current file again (since it is no longer there)
            if (!currentFile.open(name)) {
                // cant open the log file to write ...
                return;
            }
        }

        // Log to file
        String message = formatter.format(timeMillis, level, tag, msg).toString();
        // Every line is flushed, and an IOException drops the line without notice.
        currentFile.writeLine(message);
    }

    /**
     * Removes old log files that match the cleaner control.
     */
    private void deleteOldFiles() {
        File file = new File(directory);
        File[] files = file.listFiles();
        // listFiles returns null when the folder is missing or cannot be read.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (cleaner.accept(f)) {
                f.delete();
            }
        }
    }

    @Override
    public void log(int level, String tag, String message) {
        // The time is taken on the calling thread, so records keep the moment of the log call even
        // if they are written later.
        long timeMillis = System.currentTimeMillis();
        // if thread is not running start it
        if (!writerThread.isRunning()) {
            // The unsynchronized check only avoids taking the lock; start2 rechecks under the
            // lock, so only one thread is started.
            writerThread.start2();
        }
        // put the log event to the queue
        writerThread.enqueue(new LogRecord(timeMillis, level, tag, message));
    }


    /**
     * Builder class for {@link FileLogger} instances.
     */
    public static class FileLoggerBuilder {
        /** Folder where the log files are stored */
        String directory;
        /** Decides when and what file to write the log message to. */
        ChunkDescriber nameGenerator;
        /** Decides when to backup the old log file and start a new file. */
        FileAcceptor2 sizeLimiter;
        /** Decides when to clean up log files. */
        FileAcceptor cleaner;
        /** Formats log messages. */
        LogFormatter formatter;

        /**
         * Default constructor.
         *
         * @param directory the path where the log files will be stored
         */
        public FileLoggerBuilder(String directory) {
            this.directory = directory;
        }

        /**
         * Fills the default values for the optional params that are null.
         */
        private void fillDefaults() {
            // Only null fields get defaults. The cleaner has no with- method in this builder, so
            // it always takes the default.
            if (nameGenerator == null) {
                nameGenerator = DefaultFactory.createLogger();
            }
            if (sizeLimiter == null) {
                sizeLimiter = DefaultFactory.createMemoryCache();
            }
            if (cleaner == null) {
                cleaner = DefaultFactory.createProvider();
            }
            if (formatter == null) {
                formatter = DefaultFactory.createExecutor();
            }
        }

        /**
         * Builds a logger with the specified parameters.
         *
         * @return a new {@link FileLogger} instance
         */
        public FileLogger build() {
            fillDefaults();
            return new FileLogger(this);
        }

        /**
         * @param sizeLimiter the file size limiter to use
         * @return this builder
         * @see #sizeLimiter
         */
        public FileLoggerBuilder withSizeLimiter(FileAcceptor2 sizeLimiter) {
            this.sizeLimiter = sizeLimiter;
            return this;
        }

        /**
         * @param g the name generator to use
         * @return this builder
         * @see #nameGenerator
         */
        public FileLoggerBuilder withNameGenerator(ChunkDescriber g) {
            this.nameGenerator = g;
            return this;
        }

        /**
         * @param formatter the formatter to use
         * @return this builder
         * @see #formatter
         */
        public FileLoggerBuilder withFormatter(LogFormatter  formatter) {
            this.formatter = formatter;
            return this;
        }
    }

    /**
     * Thread that writes log records to files.
     */
    private class LogWriterThread implements Runnable {

        private volatile boolean running;
        private BlockingQueue<LogRecord> queue;

        LogWriterThread() {
            queue = new LinkedBlockingQueue<>();
        }

        /**
         * The queue is unbounded, so put does not wait for space; if the caller is interrupted,
         * the record is dropped.
         */
        void enqueue(LogRecord record) {
            try {
                queue.put(record);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        boolean isRunning() {
            synchronized (this) {
                return running;
            }
        }

        void start2() {
            Thread t;
            synchronized (this) {
                if (running) {
                    return;
                }
                // The thread starts while the lock is held, so run() cannot clear running before
                // it has been set.
                t = new Thread(this);
                t.start();
                running = true;
            }
        }

        @Override
        public void run() {
            // The loop ends only on interrupt, which clears running so the next log() starts a new
            // thread that drains the same queue.
            try {
                while (true) {
                    // take a log record from the queue, blocking until one is available
                    LogRecord rec = queue.take();
                    if (rec != null) {
                        try {
                            writeRecord(rec.timeMillis, rec.level, rec.tag, rec.message);
                        } catch (RuntimeException e) {
                            // drop this record and keep writing the following ones
                            e.printStackTrace();
                        }
                    } else {
                        return;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                synchronized (this) {
                    running = false;
                }
            }
        }
    }

    /**
     * Wrapper to store the log event parameters.
     */
    private static class LogRecord {
        long timeMillis;
        int level;
        String tag;
        String message;

        LogRecord(long timeMillis, int level, String tag, String message) {
            this.timeMillis = timeMillis;
            this.level = level;
            this.tag = tag;
            this.message = message;
        }
    }

    /**
     * Encapsulator for the log file writer.
     */
    private class LogFileWriter {
        private File file;
        private BufferedWriter writer;
        private String fileName;

        void writeLine(String line) {
            try {
                writer.write(line);
                writer.newLine();
                writer.flush();
            } catch (IOException e) {
                // ignore
            }
        }

        boolean close() {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The fields are cleared and true is returned even if closing the writer threw.
            writer = null;
            fileName = null;
            file = null;
            return true;
        }

        /**
         * The name and file are set before any check, so each failure path calls close() to reset
         * them to null.
         */
        boolean open(String name) {
            // construct the new log file object
            fileName = name;
            file = new File(directory, fileName);
            // if file does not exist create it
            if (!file.exists()) {
                try {
                    // The generated name may contain subfolders, so the parent of the file can
                    // differ from the log folder.
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    close();
                    return false;
                }
            }
            try {
                // create new buffered writer
                writer = new BufferedWriter(new FileWriter(file, true));
            } catch (Exception e) {
                e.printStackTrace();
                // close all stuff
                close();
                return false;
            }
            return true;
        }

        File getFile() {
            return file;
        }

        String getFileName() {
            return fileName;
        }

        /**
         * Whether a writer is set and the file exists.
         */
        boolean isOpen() {
            // This is also false when the file was deleted from outside, which makes writeRecord
            // reopen and recreate it.
            return writer != null && file.exists();
        }
    }
}
