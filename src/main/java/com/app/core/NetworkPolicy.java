/*
 * Two yes/no policy checks, each an ordered chain where the first matching rule decides. Both
 * follow the same chain: an always-allowed flag returns true; a US locale or a verified region
 * returns false; a policy flag or the social download flag returns true; an install version above
 * 599 returns false; otherwise the matching AdConfig flag decides. For example, with every flag
 * false and install version 600, both return false.
 */
package com.app.core;

public final class NetworkPolicy {
    public static final NetworkPolicy instance = new NetworkPolicy();

    private NetworkPolicy() {
    }

    public final boolean isSlowNetwork() {
        if (AdConfig.INSTANCE.isAlwaysAllowed()) {
            return true;
        }

        if (AppUtils2.INSTANCE.isUsLocale()) {
            return false;
        }

        if (AppUtils2.INSTANCE.isRegionVerified()) {
            return false;
        }

        if (AdConfig.INSTANCE.isPolicyEnabled()) {
            return true;
        }

        if (DownloadManager3.INSTANCE.hasSocialDownloadFlag()) {
            return true;
        }

        // Version 599 still falls through to isSlowNetworkEnabled; 600 and above return false
        // here.
        if (AppUtils2.INSTANCE.getInstallVersion() > 599) {
            return false;
        }

        return AdConfig.INSTANCE.isSlowNetworkEnabled();
    }

    public final boolean isLimitedNetwork() {
        if (AdConfig.INSTANCE.isLimitedAlwaysAllowed()) {
            return true;
        }

        if (AppUtils2.INSTANCE.isUsLocale()) {
            return false;
        }

        if (AppUtils2.INSTANCE.isRegionVerified()) {
            return false;
        }

        if (AdConfig.INSTANCE.isLimitedPolicyEnabled()) {
            return true;
        }

        if (DownloadManager3.INSTANCE.hasSocialDownloadFlag()) {
            return true;
        }

        if (AppUtils2.INSTANCE.getInstallVersion() > 599) {
            return false;
        }

        return AdConfig.INSTANCE.isLimitedNetworkEnabled();
    }
}
