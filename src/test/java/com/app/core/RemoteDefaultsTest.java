/*
 * Checks that values read by app code come from the defaults of the service registered as
 * "diff_business_service". Registering a service and calling initRemoteConfig sets the click
 * limit, the splash request timeout and the drawer entries; registering another service under the
 * same key and calling it again changes them.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Remote values answer the app's defaults (RemoteConfig.initRemoteConfig), and defaults
 * the business service ("diff_business_service") adds or changes reach the code that reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
public class RemoteDefaultsTest {

    /** A business service giving other defaults, as a build of another business would register. */
    static final class OtherBusiness implements PatternConfig {
        /**
         * Sets the click limit to 3 and the drawer config to a JSON list with one entry.
         */
        @Override
        public Map<String, Object> getValues() {
            return Map.of("ad_click_max_num", 3,
                    "ad_drawer_config", "[{\"packageName\":\"com.example.other\",\"title\":\"Other app\",\"icon\":\"R.drawable.divider\"}]");
        }

        @Override
        public Map<Pattern, RequestFactory2> getPatternHandlers() {
            return null;
        }
    }

    /**
     * Empties the drawer before inflating, so the child count is the number of entries shown now,
     * not added to those of an earlier call.
     */
    private int drawerItems(LinearLayout drawer) {
        drawer.removeAllViews();
        DrawerAdInflater.INSTANCE.inflateAdView(LayoutInflater.from(drawer.getContext()), drawer);
        return drawer.getChildCount();
    }

    @Test
    public void readersSeeTheDefaultsAndTheBusinessServiceChangesThem() {
        LinearLayout drawer = new LinearLayout(RuntimeEnvironment.getApplication());
        ConfigRegistry.INSTANCE.registerService("diff_business_service", new DiffBusinessService());
        RemoteConfig.INSTANCE.initRemoteConfig();
        // Runs the work initRemoteConfig posted to the main looper before any value is read.
        ShadowLooper.idleMainLooper();
        assertEquals(100, AppPreferences.getInstance().getClickLimit());
        assertEquals(5002L, RemoteConfig.INSTANCE.getAdSplashRequestTimeout());
        // With DiffBusinessService's defaults the drawer gets no entries.
        assertEquals(0, drawerItems(drawer));

        // Same key again; the asserts below show the new service's values replace the first one's.
        ConfigRegistry.INSTANCE.registerService("diff_business_service", new OtherBusiness());
        RemoteConfig.INSTANCE.initRemoteConfig();
        ShadowLooper.idleMainLooper();
        assertEquals(3, AppPreferences.getInstance().getClickLimit());
        assertEquals(1, drawerItems(drawer));
        // The entry's title appears in the child view found by the id ViewTagKeys.adTitle.
        assertEquals("Other app", ((TextView) drawer.getChildAt(0).findViewById(ViewTagKeys.adTitle)).getText().toString());
    }
}
