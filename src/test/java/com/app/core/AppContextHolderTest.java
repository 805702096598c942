/*
 * Runs a subclass of AppContextHolder as the Robolectric application and records each start hook
 * in a list as it runs. The test then compares that list with the expected order. The attach entry
 * also records whether the static getContext() already returns this application while
 * attachBaseContext is running.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Application base FBApp extends. The application is reachable while the subclass
 * attaches (FBApp sets up ads there), and at start registerServices runs before initDownloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolderTest.StartApp.class)
public class AppContextHolderTest {

    public static class StartApp extends AppContextHolder {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            // Runs after super, so the comparison shows whether the base class had stored the
            // application by the time it returned.
            calls.add("attach:" + (AppContextHolder.getContext() == this));
        }

        @Override
        public void registerServices() {
            calls.add("registerServices");
        }

        @Override
        public void initDownloads() {
            calls.add("initDownloads");
        }
    }

    @Test
    public void startRunsTheHooksInOrderWithTheApplicationAlreadyKept() {
        StartApp app = (StartApp) RuntimeEnvironment.getApplication();
        // Exactly three entries means each hook ran once, in this order.
        assertEquals(List.of("attach:true", "registerServices", "initDownloads"), app.calls);
        // The holder's instance form also gives back this same application.
        assertSame(app, AppContextHolder.INSTANCE.getContext());
    }
}
