/*
 * Singleton over Firebase Remote Config. Typed getters read single keys, and initRemoteConfig
 * installs settings and layered defaults, then starts a fetch. A successful fetch is activated,
 * then the download_num list is reloaded and a ConfigUpdatedEvent is posted. loadForbiddenSites
 * parses that list into AppUtils2's pending URLs, once at class load from AdConfig's default and
 * again after each activation. Named lookups go through ConfigRegistry, and when AppState is
 * enabled the installation token is also requested and the fetch interval is zero.
 */
package com.app.core;

import kotlin.Pair;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Map;

import org.json.JSONArray;

public final class RemoteConfig {

    /**
     * Assigned before the static block runs, so loadForbiddenSites can already reach INSTANCE
     * through it.
     */
    public static final RemoteConfig INSTANCE = new RemoteConfig();

    static {
        // Seeds the pending-URL list from the built-in default before any remote value has
        // arrived.
        INSTANCE.loadForbiddenSites(AdConfig.INSTANCE.getDefaultDownloadNum());
    }

    private RemoteConfig() {
    }

    /** The service FBApp registered under this name (ConfigRegistry), or null. */
    public static Object getService(String name) {
        return ConfigRegistry.INSTANCE.getService(name);
    }

    /**
     * Same lookup as getService, under another static name; get below is the instance-side alias.
     */
    public static Object getValue(String name) {
        return getService(name);
    }

    public final Object get(String name) {
        return getService(name);
    }

    public final boolean isAlertDownloadEnabled() {
        // Gives the default false registered in getDefaults until a fetched value has been
        // activated.
        return FirebaseRemoteConfig.getInstance().getBoolean("guide_alert_download_enabled");
    }

    public final String getAlertDownloadColorButton() {
        // Each guide_alert string getter falls back to the empty string registered for its key in
        // getDefaults.
        String string = FirebaseRemoteConfig.getInstance().getString("guide_alert_download_color_button");
        return string;
    }

    public final String getAlertDownloadColorStart() {
        String string = FirebaseRemoteConfig.getInstance().getString("guide_alert_download_color_start");
        return string;
    }

    public final String getAlertDownloadColorEnd() {
        String string = FirebaseRemoteConfig.getInstance().getString("guide_alert_download_color_end");
        return string;
    }

    public final String getAlertDownloadContent1() {
        String string = FirebaseRemoteConfig.getInstance().getString("guide_alert_download_content1");
        return string;
    }

    public final String getAlertDownloadContent2() {
        String string = FirebaseRemoteConfig.getInstance().getString("guide_alert_download_content2");
        return string;
    }

    public final String getAlertDownloadTitle() {
        String string = FirebaseRemoteConfig.getInstance().getString("guide_alert_download_title");
        return string;
    }

    public final String getAlertDownloadPackageName() {
        String string = FirebaseRemoteConfig.getInstance().getString("guide_alert_download_packageName");
        return string;
    }

    public final int getDownloadShowNum() {
        // The long is narrowed to int, so values beyond int range wrap; the default is 0.
        return (int) FirebaseRemoteConfig.getInstance().getLong("guide_download_show_num");
    }

    public final long getAdSplashRequestTimeout() {
        // Falls back to 5002, the default registered in getDefaults.
        return FirebaseRemoteConfig.getInstance().getLong("ad_splash_request_timeout");
    }

    public final String getAdDrawerConfig() {
        // JSON text, defaulting to the empty array "[]".
        String string = FirebaseRemoteConfig.getInstance().getString("ad_drawer_config");
        return string;
    }

    public final void initRemoteConfig() {
        // The token request only logs its outcome and has no bearing on the config fetch below.
        if (AppState.isEnabled()) {
            FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    RemoteConfig.onInstallationTokenComplete(task);
                }
            });
        }
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
        if (AppState.isEnabled()) {
            // A zero minimum interval stops cached values from being reused, so each fetch goes to
            // the backend.
            settings.setMinimumFetchIntervalInSeconds(0L);
        }
        remoteConfig.setConfigSettingsAsync(settings.build());
        // First default layer; getDefaults and then the PatternConfig service's values are merged
        // over it, each later putAll replacing duplicate keys.
        Map values = MapUtils.mutableMapOf(
                new Pair("ad_coffee_enabled", Boolean.FALSE),
                new Pair("ad_native_dialog_enabled", Boolean.TRUE),
                new Pair("ad_browser_large_banner_enabled", Boolean.FALSE),
                new Pair("ad_splash_native_bigger", Boolean.FALSE),
                new Pair("ad_splash_duration", 4000L),
                new Pair("download_num", AdConfig.INSTANCE.getDefaultDownloadNum()),
                new Pair("ad_splash_video_muted", Boolean.FALSE),
                new Pair("ad_how_to_use_enabled", Boolean.FALSE),
                new Pair("ad_quit_enabled", Boolean.FALSE),
                new Pair("ad_when_to_empty", 0),
                new Pair("rate_text_change", Boolean.FALSE),
                new Pair("toolbar_fb_enabled", Boolean.TRUE),
                new Pair("ad_click_max_num", 100),
                new Pair("select_one", 100L),
                new Pair("hide_rate_in_id", Boolean.TRUE),
                new Pair("system_player_enabled", Boolean.FALSE),
                new Pair("native_browser_ad_enabled", Boolean.TRUE),
                new Pair("just_support_fb_enabled", Boolean.TRUE),
                new Pair("native_tutorial_ad_enabled", Boolean.FALSE),
                new Pair("download_dialog_enabled", Boolean.FALSE),
                new Pair("tutorial_others_enabled", Boolean.FALSE),
                new Pair("legacy_enabled", Boolean.FALSE),
                new Pair("legacy_auto_enabled", Boolean.FALSE),
                new Pair("legacy_god_mode", Boolean.FALSE),
                new Pair("legacy_god_mode_exclude_md", Boolean.FALSE),
                new Pair("legacy_auto_god_mode", Boolean.FALSE),
                new Pair("enable_download_by_link", Boolean.FALSE),
                new Pair("legacy_auto_god_mode_exclude_md", Boolean.FALSE),
                new Pair("multi_download_enabled", Boolean.TRUE),
                new Pair("login_ins_redirect", "https://www.instagram.com/||https://www.instagram.com||https://www.instagram.com/#reactivated"),
                new Pair("tutorial_button_larger", Boolean.FALSE));
        values.putAll(getDefaults());
        // Optional layer: with no service under this name, or with null values, the first two
        // layers stand.
        PatternConfig service = (PatternConfig) getService("diff_business_service");
        if (service != null) {
            Map<String, Object> values2 = service.getValues();
            if (values2 != null) {
                values.putAll(values2);
            }
        }
        // Defaults are set before the fetch starts, and activation happens only in
        // onFetchComplete.
        remoteConfig.setDefaultsAsync(values);
        remoteConfig.fetch().addOnCompleteListener(new OnCompleteListener() {
            @Override
            public final void onComplete(Task task) {
                RemoteConfig.onFetchComplete(remoteConfig, task);
            }
        });
    }

    private static final void onInstallationTokenComplete(Task task) {
        // Either branch just logs a debug line.
        if (task.isSuccessful()) {
            AppLog.Logger logger = AppLog.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append("Installation auth token: ");
            InstallationTokenResult tokenResult = (InstallationTokenResult) task.getResult();
            // The token is a credential, so only its presence is logged
            sb.append(tokenResult != null ? "<redacted>" : null);
            logger.debug("Installations", sb.toString());
            return;
        }
        AppLog.INSTANCE.debug("Installations", "Unable to get Installation auth token");
    }

    private static final void onFetchComplete(FirebaseRemoteConfig remoteConfig, Task task) {
        // A failed fetch is ignored: nothing is activated and no event is posted, so the values
        // already active and the defaults remain in effect.
        if (task.isSuccessful()) {
            remoteConfig.activate().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task2) {
                    RemoteConfig.onActivateComplete(task2);
                }
            });
        }
    }

    private static final void onActivateComplete(Task task) {
        RemoteConfig remoteConfig = INSTANCE;
        // Holds the JSON list text, which is now the fetched value or, if none was fetched, the
        // AdConfig default.
        String forbiddenSites = FirebaseRemoteConfig.getInstance().getString("download_num");
        remoteConfig.loadForbiddenSites(forbiddenSites);
        // Posted after the list reload, so subscribers see the updated URLs.
        BusPoster.post(new ConfigUpdatedEvent());
    }

    /**
     * Second default layer, applied over the in-code map in initRemoteConfig; the guide keys
     * default to empty, false or zero.
     */
    public final Map<String, Object> getDefaults() {
        return MapUtils.mutableMapOf(new Pair("guide_download_enabled", Boolean.FALSE), 
        new Pair("guide_alert_download_enabled", Boolean.FALSE), 
        new Pair("just_support_facebook", ""), 
        new Pair("download_from_website", ""), 
        new Pair("download_app_name", ""), 
        new Pair("guide_alert_download_packageName", ""),
         new Pair("guide_alert_download_title", ""),
          new Pair("guide_alert_download_content1", ""),
           new Pair("guide_alert_download_content2", ""),
            new Pair("guide_alert_download_color_button", ""), 
            new Pair("guide_alert_download_color_start", ""), 
            new Pair("guide_alert_download_color_end", ""), 
            new Pair("guide_download_show_num", 0), 
            new Pair("ad_splash_request_timeout", 5002L), 
            new Pair("guide_download_packageName", ""), 
            new Pair("ad_drawer_config", "[]"));
    }

    // Reads a JSON array of strings; malformed input leaves the list as cleared
    private final void loadForbiddenSites(String jsonStr) {
        AppUtils2 appUtils2 = AppUtils2.INSTANCE;
        // Clearing first makes each call replace the previous list instead of appending to it.
        appUtils2.getPendingUrls().clear();
        NetworkPolicy networkPolicy = NetworkPolicy.instance;
        // Both flags are refreshed on every load, even when the JSON later fails to parse.
        appUtils2.setAdsEnabled(networkPolicy.isSlowNetwork());
        appUtils2.setRegionAllowed(networkPolicy.isLimitedNetwork());
        try {
            JSONArray jSONArray = new JSONArray(jsonStr);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                Object obj = jSONArray.get(i);
                // Non-string elements are skipped; for example ["a", 3, "b"] adds only "a" and
                // "b".
                if (obj instanceof String) {
                    // While the flag set from isSlowNetwork above is on, entries equal to either
                    // decoded string are left out; otherwise every string entry is kept.
                    if (AppUtils2.INSTANCE.isAdsEnabled()) {
                        if (!Intrinsics.areEqual(StringDecoder.decode(""), obj) && !Intrinsics.areEqual(StringDecoder.decode(""), obj)) {
                            appUtils2.getPendingUrls().add((String) obj);
                        }
                    } else {
                        appUtils2.getPendingUrls().add((String) obj);
                    }
                }
            }
        } catch (Exception unused) {
        }
    }
}
