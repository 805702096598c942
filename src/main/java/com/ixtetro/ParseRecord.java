package com.ixtetro;

import android.graphics.drawable.Drawable;

/** A link taken in for a supported site: when, which site (key and icon) and the shared text. */
public final class ParseRecord {
    private long createTime;
    private String siteKey;
    private Drawable siteResource;
    private String url;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSiteKey() {
        return siteKey;
    }

    public void setSiteKey(String siteKey) {
        this.siteKey = siteKey;
    }

    public void setSiteResource(Drawable siteResource) {
        this.siteResource = siteResource;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
