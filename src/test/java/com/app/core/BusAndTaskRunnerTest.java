/*
 * Tests two threading paths. The first is BusPoster posting from a background thread to a
 * subscriber whose handler runs in MAIN mode. The second is TaskRunner running work off the main
 * thread and handing a result back through executeOnMain. Robolectric's main looper runs nothing
 * queued until ShadowLooper.idleMainLooper() is called. So each test first asserts that nothing
 * has arrived, then idles the looper and checks the result and the thread it ran on.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The app's event bus path (BusPoster) and its background work path (TaskRunner). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusAndTaskRunnerTest {

    public static final class MainThreadSubscriber {
        final List<String> received = new ArrayList<>();
        Thread deliveredOn;

        /**
         * MAIN mode makes the bus deliver on the main thread, which queues the event when it was
         * posted from another thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessage(String message) {
            received.add(message);
            deliveredOn = Thread.currentThread();
        }
    }

    @Test
    public void eventPostedOffTheMainThreadReachesAMainModeSubscriberThroughTheMainLooper() throws Exception {
        MainThreadSubscriber subscriber = new MainThreadSubscriber();
        BusPoster.register(subscriber);
        try {
            Thread poster = new Thread(() -> BusPoster.post("parsed"));
            poster.start();
            // join() makes sure the post has returned; the delivery itself is still waiting on the
            // main looper.
            poster.join();
            assertTrue(subscriber.received.isEmpty());

            ShadowLooper.idleMainLooper();
            assertEquals(List.of("parsed"), subscriber.received);
            assertEquals(Looper.getMainLooper().getThread(), subscriber.deliveredOn);
        } finally {
            // Unregistering in finally takes the subscriber off the bus even when an assertion
            // fails.
            BusPoster.unregister(subscriber);
        }
        // After unregistering, a post reaches nobody, so the list keeps its one entry.
        BusPoster.post("after unregister");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("parsed"), subscriber.received);
    }

    @Test
    public void taskRunsOnAnIoThreadAndItsResultComesBackOnTheMainThread() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        List<String> results = new ArrayList<>();
        List<Thread> resultThreads = new ArrayList<>();
        CountDownLatch handedBack = new CountDownLatch(1);
        TaskRunner.instance.runTaskAsync(() -> {
            worker.set(Thread.currentThread());
            // "video.mp4" has 9 characters, which gives "size=9".
            String result = "size=" + "video.mp4".length();
            TaskRunner.executeOnMain(() -> {
                results.add(result);
                resultThreads.add(Thread.currentThread());
            });
            // The latch counts down once the result has been queued for the main thread but before
            // that thread runs it.
            handedBack.countDown();
        });
        // The 5-second bound makes a task that never runs fail the test instead of hanging it.
        assertTrue(handedBack.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        // This thread name belongs to RxJava's cached-thread pool, the pool behind
        // Schedulers.io().
        assertTrue(worker.get().getName().startsWith("RxCachedThreadScheduler"));
        assertTrue(results.isEmpty());

        ShadowLooper.idleMainLooper();
        // Idling the main looper runs the queued hand-back exactly once.
        assertEquals(List.of("size=9"), results);
        assertEquals(List.of(Looper.getMainLooper().getThread()), resultThreads);
    }
}
