/*
 * Robolectric tests for the share entry point: text sent as ACTION_SEND text/plain is resolved
 * through the app's manifest, the resolved activity must finish itself, and the activity it starts
 * is identified by its @Route path. When FBMainActivity is absent from the classpath, a
 * before-each step declares HomeRoute in the shadow package manager, so route lookup over declared
 * activities can still find /home/main. UrlMatcher.INSTANCE keeps its records across tests, so the
 * tests compare record counts before and after instead of absolute sizes.
 */
package com.drasavik.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixtetro.ParseRecord;
import com.ixtetro.UrlMatcher;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 4: text shared to the app is taken by ShareActivity and routed to /home/main. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareActivityTest {

    /** Holds the /home/main route while FBMainActivity is not in the build. */
    @Route(path = "/home/main")
    public static class HomeRoute extends Activity {
    }

    @Before
    public void declareHomeRouteIfMissing() {
        // Class.forName throws only when the class is absent, and only then is HomeRoute declared.
        try {
            Class.forName("com.drasavik.allinone.FBMainActivity");
        } catch (ClassNotFoundException e) {
            Application app = RuntimeEnvironment.getApplication();
            ActivityInfo info = new ActivityInfo();
            // Must be the binary class name, since Postcard's route lookup loads each declared
            // activity with Class.forName and reads its @Route.
            info.name = HomeRoute.class.getName();
            info.packageName = app.getPackageName();
            // After this, getPackageInfo with GET_ACTIVITIES lists HomeRoute among the app's
            // activities.
            shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        }
    }

    /** Sends the text the way another app shares it, through ShareActivity's intent filter. */
    private Intent share(String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps resolution inside this app; the size check then demands that exactly
        // one of its activities accepts a plain-text share.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(send, 0);
        assertEquals(1, found.size());
        ActivityInfo target = found.get(0).activityInfo;
        send.setComponent(new ComponentName(target.packageName, target.name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(target.name);
        Activity activity = Robolectric.buildActivity(type, send).setup().get();
        // The share activity finishes during setup, after handing the text on.
        assertTrue(activity.isFinishing());
        // Pops the first activity started from the application, or null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String routeOf(Intent started) throws Exception {
        // Works for FBMainActivity and HomeRoute alike; a started class without @Route makes this
        // throw a NullPointerException.
        return Class.forName(started.getComponent().getClassName()).getAnnotation(Route.class).path();
    }

    @Test
    public void supportedLinkIsRecordedAndOpensMainScreen() throws Exception {
        // The link sits inside other words; both the extra and the record must keep the whole text
        // unchanged.
        String text = "Look at this https://www.facebook.com/watch/?v=1234";
        int before = UrlMatcher.INSTANCE.getRecords().size();
        Intent started = share(text);
        assertNotNull(started);
        assertEquals("/home/main", routeOf(started));
        assertEquals(text, started.getStringExtra("com.drasavik.extra.url"));
        // Postcard adds NEW_TASK whenever it navigates from a context that is not an Activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        List<ParseRecord> records = UrlMatcher.INSTANCE.getRecords();
        // Exactly one record is added per supported share.
        assertEquals(before + 1, records.size());
        assertEquals("facebook", records.get(records.size() - 1).getSiteKey());
        assertEquals(text, records.get(records.size() - 1).getUrl());
    }

    /** The code records nothing for them but still opens the main screen with the text it got. */
    @Test
    public void unsupportedLinkAndEmptyTextAreNotRecorded() throws Exception {
        int before = UrlMatcher.INSTANCE.getRecords().size();
        Intent unsupported = share("https://example.com/video/1");
        assertEquals("https://example.com/video/1", unsupported.getStringExtra("com.drasavik.extra.url"));
        Intent empty = share("");
        assertEquals("", empty.getStringExtra("com.drasavik.extra.url"));
        assertEquals(before, UrlMatcher.INSTANCE.getRecords().size());
        assertNull(UrlMatcher.match(UrlMatcher.INSTANCE, "https://www.facebook.com.evil.example/x", false, 2, null));
    }
}
