package com.ixtetro;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Whether the main screen shows the download guide instead of the rating prompt: the remote flag
 * guide_download_enabled (off by default, see RemoteConfig.getDefaults).
 */
public final class GuidePolicy {
    private GuidePolicy() {
    }

    public static boolean shouldShowGuide() {
        return FirebaseRemoteConfig.getInstance().getBoolean("guide_download_enabled");
    }
}
