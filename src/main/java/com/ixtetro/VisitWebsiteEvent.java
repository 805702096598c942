package com.ixtetro;

/**
 * Asks the main screen to open a site in the browser tab; with showTip it also tells how to
 * download from that site (siteName).
 */
public final class VisitWebsiteEvent {
    private final String url;
    private final String siteName;
    private final boolean showTip;

    public VisitWebsiteEvent(String url, String siteName, boolean showTip) {
        this.url = url;
        this.siteName = siteName;
        this.showTip = showTip;
    }

    public String getUrl() {
        return url;
    }

    public String getSiteName() {
        return siteName;
    }

    public boolean isShowTip() {
        return showTip;
    }
}
