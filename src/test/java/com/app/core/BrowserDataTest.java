/*
 * Tests the browser's stored data directly on its databases, waiting on each RxJava result by
 * blocking. One test checks the whitelist filter that WebEventFactory builds over a database it is
 * handed, both before and after an item is removed. The other saves visits to HistoryDatabase,
 * then reads, searches and deletes them.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserDataTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void whitelistedHostIsAcceptedUntilRemoved() {
        WhitelistDatabase db = new WhitelistDatabase(app);
        // The database supplier returns the one instance built above, and the scheduler supplier
        // gives trampoline so the factory's work stays on the test thread.
        WebEventFactory factory = WebEventFactory.create(() -> db, Schedulers::trampoline);
        WhitelistItem item = new WhitelistItem("ads.example.org", 1L);
        db.addWhitelistItem(item).blockingAwait();

        AdBlockWhitelistFilter filter = factory.get();
        assertTrue(filter.accept("https://ads.example.org/banner"));
        // exact host only: a subdomain and a host-less URL are refused
        assertFalse(filter.accept("https://sub.ads.example.org/banner"));
        assertFalse(filter.accept("about:blank"));

        db.removeWhitelistItem(item).blockingAwait();
        // A new filter is taken after the removal, so the check reflects the whitelist as it is
        // now.
        assertFalse(factory.get().accept("https://ads.example.org/banner"));
    }

    @Test
    public void visitedPagesLandInHistoryOncePerUrl() {
        HistoryDatabase history = new HistoryDatabase(app);
        history.save("http://127.0.0.1/a", "A").blockingAwait();
        history.save("http://127.0.0.1/b", null).blockingAwait();
        // Saving the same URL again does not add a row, as the count of two below shows; the entry
        // takes the new title instead.
        history.save("http://127.0.0.1/a", "A again").blockingAwait();

        List<HistoryEntry> all = history.getAllHistory().blockingGet();
        assertEquals(2, all.size());
        // Only the second title for /a contains "again", so one match is found and it is that URL.
        List<HistoryEntry> found = history.search("again").blockingGet();
        assertEquals(1, found.size());
        assertEquals("http://127.0.0.1/a", found.get(0).getUrl());
        // The entry saved with a null title reads back with an empty title; "/b" finds it by its
        // URL.
        assertEquals("", history.search("/b").blockingGet().get(0).getTitle());

        history.deleteEntry("http://127.0.0.1/a").blockingAwait();
        assertEquals(1, history.getAllHistory().blockingGet().size());
    }
}
