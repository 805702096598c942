/*
 * Starts the app the way its manifest defines it. Robolectric builds the manifest's Application,
 * the launch intent resolves to the launcher activity, and startApp keeps building each activity
 * the previous one started until none follows. It prints the chain, the final screen and its
 * bottom navigation tabs, then returns the last activity. The tests check the application and main
 * activity classes, that the chosen tab is restored on the next start, the two-press exit with its
 * toast, and the quit guide that a remote guide title puts in place of the first back press's
 * exit.
 */
package com.drasavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.core.RemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.RuntimeEnvironment;

import com.downloadlab.facebook.video.downloader.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The app starts as Android starts it, from the manifest: the Application class
 * (FBApp), then the MAIN/LAUNCHER activity (the splash), which opens the main activity FBApp
 * registered. Run alone it prints what comes up:
 * mvn -o -q -pl app test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the launcher activity from the manifest and follows the activities it starts. */
    private static Activity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // getLaunchIntentForPackage resolves the activity declared with MAIN/LAUNCHER in the
        // manifest; null means none is declared.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Activity activity = start(launch);
        Intent next;
        // Each step takes the intent the current activity started and builds that activity; no
        // intent, or one without a component, ends the chain.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null
                && next.getComponent() != null) {
            System.out.println(activity.getClass().getSimpleName()
                    + (activity.isFinishing() ? " finished, " : " ") + "started " + next.getComponent().getClassName());
            activity = start(next);
        }
        // Runs work posted during creation before the screen's views are read.
        ShadowLooper.idleMainLooper();
        System.out.println("screen: " + activity.getClass().getName());
        BottomNavigationView nav = activity.findViewById(R.id.navigation);
        if (nav != null) {
            Menu menu = nav.getMenu();
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                // Builds text such as "A, B (selected), C" from the titles in menu order, marking
                // the item whose id equals the selected id.
                tabs.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle())
                        .append(menu.getItem(i).getItemId() == nav.getSelectedItemId() ? " (selected)" : "");
            }
            System.out.println("tabs: " + tabs);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The intent's component names the class to load, and the unchecked cast is why the
        // warning is suppressed.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, as a launcher
        // start would.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    @Test
    public void appStartsFromTheManifestAndTheSplashOpensTheMainScreenWithItsTabs() throws Exception {
        Activity main = startApp();
        assertEquals("com.drasavik.fb.FBApp", main.getApplication().getClass().getName());
        assertEquals("com.drasavik.allinone.FBMainActivity", main.getClass().getName());
        // The extra set when the main activity was started must have reached it through the chain.
        assertTrue(main.getIntent().getBooleanExtra("com.drasavik.extra.show_rate_dialog", false));
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        assertEquals(3, nav.getMenu().size());
    }

    @Test
    public void theChosenTabComesBackOnTheNextStart() throws Exception {
        Activity first = startApp();
        BottomNavigationView nav = first.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.f2);
        // A second full start reads the choice the first one saved; getting f2 back shows that the
        // selection persists.
        Activity second = startApp();
        assertEquals(R.id.f2, ((BottomNavigationView) second.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void oneBackPressWarnsAndASecondCloses() throws Exception {
        Activity main = startApp();
        // The first press only warns, with the gk string as a toast; the second press finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.gk), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withAGuideTitleSetRemotelyTheFirstBackPressShowsTheQuitGuide() throws Exception {
        Activity main = startApp();
        Map<String, Object> remote = new HashMap<>(RemoteConfig.INSTANCE.getDefaults());
        remote.put("guide_alert_download_enabled", true);
        remote.put("guide_alert_download_packageName", "com.example.other");
        remote.put("guide_download_show_num", 1);
        remote.put("guide_alert_download_title", "Other");
        remote.put("guide_alert_download_color_start", "#FF0000");
        remote.put("guide_alert_download_color_end", "#0000FF");
        remote.put("guide_alert_download_color_button", "#00FF00");
        // The overrides go in after start, so the back press reads them when it happens.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        Fragment guide = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("GuideDownAppQuitDialogFragment");
        TextView button = guide.requireView().findViewById(R.id.button_download);
        // The button text is the download string, a space, then the remote title.
        assertEquals(main.getString(R.string.download) + " Other", button.getText().toString());
        assertFalse(main.isFinishing());
    }
}
