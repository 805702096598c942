/*
 * Hands report records to a transport, either at once or through a one-thread executor whose
 * bounded queue limits how many reports wait. enqueue sends directly when flush is false.
 * Otherwise it queues a SendTask while there is room, or drops the report and updates the throttle
 * level. Each SendTask sends one report, then sleeps for a delay derived from the rate and the
 * throttle level, which paces the worker. Queued and dropped reports get their task source
 * completed before anything is sent.
 */
package com.app.core;

import android.database.SQLException;
import android.os.SystemClock;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ReportTransport {
    private final BlockingQueue<Runnable> queue;
    private final ThreadPoolExecutor executor;
    private final double reportsPerMinute;

    private final int queueCapacity;
    private final double backoffBase;
    private final long intervalMillis;
    private final ReportEventLogger eventLogger;
    private final RequestCallback3<ReportPayload> transport;
    private final long startTimeMillis;
    private int throttleLevel;
    private long lastUpdateMillis;

    ReportTransport(
            RequestCallback3<ReportPayload> transport,
            ReportSettings config,
            ReportEventLogger eventLogger) {
        this(
                config.reportsPerMinute,
                config.backoffBase,
                config.intervalSeconds * 1000L,
                transport,
                eventLogger);
    }

    ReportTransport(
            double reportsPerMinute,
            double backoffBase,
            long intervalMillis,
            RequestCallback3<ReportPayload> transport,
            ReportEventLogger eventLogger) {
        this.reportsPerMinute = reportsPerMinute;
        this.backoffBase = backoffBase;
        this.intervalMillis = intervalMillis;
        this.transport = transport;
        this.eventLogger = eventLogger;

        startTimeMillis = SystemClock.elapsedRealtime();
        // Capacity is the whole part of reportsPerMinute: 10.7 gives 10, and anything below 1
        // gives 0, which ArrayBlockingQueue rejects with IllegalArgumentException.
        int queueCapacity = (int) reportsPerMinute;
        this.queueCapacity = queueCapacity;
        this.queue = new ArrayBlockingQueue<>(queueCapacity);
        // With one thread at most, reports go out one at a time. A full queue would make execute
        // throw RejectedExecutionException, which enqueue avoids by checking hasQueueSpace first.
        this.executor =
                new ThreadPoolExecutor(
                        1, 1, 0, TimeUnit.MILLISECONDS,
                        queue);

        throttleLevel = 0;
        lastUpdateMillis = 0;
    }

    /**
     * An interrupted sleep just ends the delay early, and the method returns normally.
     */
    private static void sleepQuietly(double durationMs) {
        try {
            Thread.sleep((long) (durationMs));
        } catch (InterruptedException e) {
            // swallow interrupted exception
        }
    }

    /**
     * Update the throttle level.
     *
     * For every full interval passed since the last update, the level rises by one while the
     * queue is full and falls by one otherwise, kept within 0..100. The update time is only
     * moved when the level changes.
     */
    private int updateThrottleLevel() {
        // Initialization: we assume that throttling started now if it has not started before.
        if (lastUpdateMillis == 0) {
            lastUpdateMillis = now();
        }
        // part 1: calculate the real throttle level
        long currentMillis = now();
        // Example: intervalMillis 60000 and 150000 ms elapsed give 2, so with a full queue level 3
        // becomes 5. The leftover 30000 ms is lost when lastUpdateMillis resets. An intervalMillis
        // of 0 makes this division throw ArithmeticException.
        int timePassed = (int) ((currentMillis - lastUpdateMillis) / intervalMillis);
        int newLevel;
        if (isQueueFull()) {
            newLevel = Math.min(100, throttleLevel + timePassed);
        } else {
            newLevel = Math.max(0, throttleLevel - timePassed);
        }
        // part 2: apply update if needed
        if (throttleLevel != newLevel) {
            throttleLevel = newLevel;
            lastUpdateMillis = now();
        }
        return newLevel;
    }

    private double computeDelayMillis() {
        // Divides one minute by the rate, multiplies by backoffBase raised to the throttle level
        // and caps the result at one hour. Example: 10 per minute, base 2 and level 3 give 6000 ×
        // 8 = 48000 ms. Calling this also updates the throttle level.
        double delayMs = (double) (60 * 1000) / reportsPerMinute;
        double delayWithJitterMs = delayMs * Math.pow(backoffBase, updateThrottleLevel());
        double maxDelayMs = 60 * 60 * 1000; // 1 hour in millis
        double finalDelayMs = Math.min(delayWithJitterMs, maxDelayMs);
        return finalDelayMs;
    }

    private boolean isQueueFull() {
        return queue.size() == queueCapacity;
    }

    private boolean hasQueueSpace() {
        return queue.size() < queueCapacity;
    }

    private long now() {
        return System.currentTimeMillis();
    }

    /**
     * An error fails the source. On success the transport is flushed first when asked, then the
     * report is set as the result. trySet calls leave an already completed source as it is, which
     * is the case for queued reports.
     */
    private void onSendComplete(
            TaskCompletionSource<ReportRecord> source,
            boolean flush,
            ReportRecord report,
            Exception exception) {
        if (exception != null) {
            source.trySetException(exception);
            return;
        }
        if (flush) {
            flush();
        }
        source.trySetResult(report);
    }

    private void sendReport(
            ReportRecord report,
            TaskCompletionSource<ReportRecord> source) {
        Logger2.getLogger()
                .debug("Sending report through Google DataTransport: " + report.getId());

        // True only within 2000 ms of construction, and passed on as the flush flag, so only sends
        // made in that window trigger a flush.
        boolean isAppInForeground = SystemClock.elapsedRealtime() - startTimeMillis < 2000;

        transport.onResponse(
                Event.of(report.getPayload()),
                e -> onSendComplete(source, isAppInForeground, report, e));
    }

    TaskCompletionSource<ReportRecord> enqueue(
            ReportRecord report,
            boolean flush) {
        // Locking on queue lets only one caller at a time check for space and execute, so two
        // callers cannot both take the last free slot.
        synchronized (queue) {
            TaskCompletionSource<ReportRecord> source = new TaskCompletionSource<>();

            // With flush false, the report skips the queue, the throttling and the event logging
            // and goes to the transport at once.
            if (!flush) {
                sendReport(report, source);
                return source;
            }

            eventLogger.onReportRequested();

            if (hasQueueSpace()) {
                Logger2.getLogger().debug("Enqueueing report: " + report.getId());
                Logger2.getLogger().debug("Queue size: " + queue.size());

                executor.execute(new SendTask(report, source));

                Logger2.getLogger().debug("Closing task for report: " + report.getId());

                source.trySetResult(report);
                return source;
            }

            // A dropped report still updates the throttle level, so a queue that stays full
            // lengthens the delay of later SendTasks.
            updateThrottleLevel();

            Logger2.getLogger()
                    .debug(
                            "Dropping report due to queue being full: " + report.getId());

            eventLogger.onReportDropped();
            source.trySetResult(report);
            return source;
        }
    }

    private void flushTransport(CountDownLatch countDownLatch) {
        try {
            // A SQLException is ignored so that a failed flush still counts the latch down.
            TransportFlusher.flush(transport, SendPriority.HIGHEST);
        } catch (SQLException e) {

        }
        countDownLatch.countDown();
    }

    public void flush() {
        // Runs the flush on a separate thread and hands the latch to ThreadUtils.await with a
        // two-second limit.
        CountDownLatch cd = new CountDownLatch(1);
        new Thread(() -> flushTransport(cd)).start();
        ThreadUtils.await(cd, 2L, TimeUnit.SECONDS);
    }

    private final class SendTask implements Runnable {
        private final ReportRecord report;
        private final TaskCompletionSource<ReportRecord> taskSource;

        private SendTask(ReportRecord report, TaskCompletionSource<ReportRecord> taskSource) {
            this.report = report;
            this.taskSource = taskSource;
        }

        @Override
        public void run() {
            // The sleep after sending spaces queued reports, because the single worker cannot
            // start the next task until it ends.
            sendReport(report, taskSource);
            eventLogger.onReportSent();
            double currentDelayMs = computeDelayMillis();

            Logger2.getLogger().debug(
                    "Delay for: " + String.format(Locale.US, "%.2f",
                            currentDelayMs / 1000) +
                            " s for report: " + report.getId());
            sleepQuietly(currentDelayMs);
        }
    }
}
