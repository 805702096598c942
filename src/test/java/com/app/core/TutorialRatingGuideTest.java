/*
 * Exercises three features on AppCompat activities built with the app theme. The first is the
 * tutorial fragment's text, supported-app list and toolbar menu. The second is the rating dialog's
 * show rules, driven by a stored download count, and the third is the guide dialog manager's show
 * limit. Remote config is changed by replacing its defaults with a copy of the app's own defaults
 * plus overrides. Because the ads flag and the config outlive each test, @After puts them back.
 * This instance is registered on the EventBus only around the history-menu check and collects
 * AdBurstDialogEvents in a list.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixtetro.RatingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Tutorial tab (copy-link steps, supported apps, a tap opens the app), the rating
 * prompt's stages, the promotion guide's daily limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
public class TutorialRatingGuideTest {

    /**
     * The theme is set on the activity before setup(), so its views are inflated under the app
     * theme.
     */
    private static AppCompatActivity newActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /**
     * Depth-first search in child index order for the first TextView whose text equals the given
     * string; it returns null when nothing matches, and contentEquals compares the CharSequence
     * directly.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Filled by onBurst only while this instance is registered on the default bus.
     */
    private final List<AdBurstDialogEvent> bursts = new ArrayList<>();

    @Subscribe
    public void onBurst(AdBurstDialogEvent event) {
        bursts.add(event);
    }

    @After
    public void restoreDefaults() {
        // Static state outlives the test: the next tests see the app's own defaults again.
        AppUtils2.INSTANCE.setAdsEnabled(false);
        // Puts the app's own remote defaults back, undoing the overrides set by the toolbar and
        // guide tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfig.INSTANCE.getDefaults());
    }

    /**
     * Adds the tutorial for the "Facebook" app entry with commitNow, then idles the main looper so
     * work the fragment posts on creation has run before its views are read.
     */
    private static TutorialFragment showTutorial(AppCompatActivity activity) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putString("com.drasavik.extra.app", "Facebook");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "tutorial").commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void tutorialTabShowsCopyLinkStepsAndSupportedAppsAndATapOpensTheApp() {
        ConfigRegistry.INSTANCE.registerService("tutorial_service", new TutorialService());
        // Social apps are listed when the remote config allows them (NetworkPolicy's answer).
        RemoteConfig.getService("tutorial_service");
        // Ads are switched on for this test only; restoreDefaults switches them off again.
        AppUtils2.INSTANCE.setAdsEnabled(true);
        AppCompatActivity activity = newActivity();
        TutorialFragment fragment = showTutorial(activity);

        View root = fragment.requireView();
        String copyLink = activity.getString(R.string.tutorial_copy_link);
        assertTrue(((TextView) root.findViewById(R.id.copy_link_text)).getText().toString().contains(copyLink));
        assertEquals(View.VISIBLE, root.findViewById(R.id.supported_apps_header).getVisibility());
        View facebook = findText(root.findViewById(R.id.supported_app), "Facebook");
        assertNotNull(findText(root.findViewById(R.id.supported_app), "Instagram"));

        ((View) facebook.getParent()).performClick();
        // The click goes to the row, which is the parent of the name text, and here it starts a
        // VIEW intent with a market details URI for the app's package.
        Intent intent = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.facebook.katana", intent.getDataString());
    }

    @Test
    public void toolbarOpensTheFacebookAppWhenSocialAppsAreOnAndOtherwiseTheAdHistory() {
        ConfigRegistry.INSTANCE.registerService("tutorial_service", new TutorialService());
        ComponentName facebookMain = new ComponentName("com.facebook.katana", "com.facebook.katana.LoginActivity");
        // Registers an activity with a launcher filter for the package in Robolectric's package
        // manager, so a launch intent for that package resolves to it.
        ShadowPackageManager packages = Shadows.shadowOf(AppContextHolder.getContext().getPackageManager());
        packages.addActivityIfNotPresent(facebookMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(facebookMain, launcher);
        // With the region allowed and toolbar_fb_enabled set, the toolbar shows the app item
        // instead of the history item, as the first half checks.
        AppUtils2.INSTANCE.setRegionAllowed(true);
        Map<String, Object> remote = new HashMap<>(RemoteConfig.INSTANCE.getDefaults());
        remote.put("toolbar_fb_enabled", true);
        // The overrides go in as defaults because the test runs no remote fetch.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);

        AppCompatActivity activity = newActivity();
        Toolbar toolbar = showTutorial(activity).requireView().findViewById(R.id.toolbar);
        assertNull(toolbar.getMenu().findItem(R.id.history_menu_item));
        // performIdentifierAction returns true only when the item exists and its action ran.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.facebook_menu_item, 0));
        Intent intent = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(facebookMain, intent.getComponent());

        // Social apps off: the ad-history item stays and asks for the ad burst dialog.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfig.INSTANCE.getDefaults());
        // Registers this instance so onBurst collects the event the history item posts.
        EventBus.getDefault().register(this);
        try {
            // A new activity and tutorial are built so the toolbar menu is made under the restored
            // defaults.
            toolbar = showTutorial(newActivity()).requireView().findViewById(R.id.toolbar);
            assertNull(toolbar.getMenu().findItem(R.id.facebook_menu_item));
            toolbar.getMenu().performIdentifierAction(R.id.history_menu_item, 0);
            // List equality compares the collected event with a new event holding true through
            // equals.
            assertEquals(Collections.singletonList(new AdBurstDialogEvent(true)), bursts);
        } finally {
            EventBus.getDefault().unregister(this);
            // The region flag is reset here because restoreDefaults resets only the ads flag and
            // the remote config.
            AppUtils2.INSTANCE.setRegionAllowed(false);
        }
    }

    /**
     * Stores a download count, has the download manager load it, and calls RatingDialog.show on a
     * new activity; it returns the dialog under the tag "rate", or null when none was shown.
     */
    private static DialogFragment rateDialogAfter(int downloads) {
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit()
                .putInt("com.drasavik.sp.key.download_count", downloads).commit();
        // Makes the manager load the count just written, before the dialog decides whether to
        // show.
        DownloadManager3.loadDownloadCountFor(DownloadManager3.INSTANCE);
        AppCompatActivity activity = newActivity();
        RatingDialog.show(activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rate");
    }

    @Test
    public void ratingPromptComesAfterFirstAndAfterMoreThanTwoDownloadsButNotWithinThreeDaysOfLater() {
        // Worked sequence: a count of 1 shows the prompt and it is dismissed with the neutral
        // button; a count of 2 shows nothing; a count of 3 shows it again and a second neutral
        // press makes the stored rate count 2; a count of 5 right after shows nothing.
        DialogFragment first = rateDialogAfter(1);
        assertNotNull(first);
        ((AlertDialog) first.getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(rateDialogAfter(2));

        DialogFragment second = rateDialogAfter(3);
        assertNotNull(second);
        ((AlertDialog) second.getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // After the two neutral presses, the rate count stored in the "com.drasavik.sp_rate"
        // preferences is 2.
        assertEquals(2, AppContextHolder.getContext().getSharedPreferences("com.drasavik.sp_rate", 0)
                .getInt("com.drasavik.sp.key.rate_count", 0));

        // Asked "later" a moment ago: no prompt for three days, however many downloads.
        assertNull(rateDialogAfter(5));
    }

    @Test
    public void guideShowsNoMoreThanItsDailyLimit() {
        // The limit of 2 is shared by both guide kinds: one alert guide and one quit guide use it
        // up, so the next call of either returns false.
        Map<String, Object> remote = new HashMap<>(RemoteConfig.INSTANCE.getDefaults());
        remote.put("guide_alert_download_enabled", true);
        remote.put("guide_alert_download_packageName", "com.example.other");
        remote.put("guide_download_show_num", 2);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        AppCompatActivity activity = newActivity();

        assertTrue(GuideDialogManager.instance.showAlertGuide(activity));
        // Runs the show transaction so the alert guide's fragment can be found by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("GuideAlertDownAppDialogFragment"));
        assertTrue(GuideDialogManager.instance.showQuitGuide(activity));
        assertFalse(GuideDialogManager.instance.showAlertGuide(activity));
        assertFalse(GuideDialogManager.instance.showQuitGuide(activity));
    }
}
