package com.app.core;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waits in a test for work of other threads: runs the main looper's posted work until a condition holds or the time is up. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Whether the condition held within timeoutMs. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Fails the test when the condition does not hold within 20 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue(waitUntil(condition, 20000));
    }
}
