package com.app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * What M3u8Utils read from a playlist: whether it is an M3U8 at all, the URL it came from (the
 * variant's, when a master playlist pointed to one), and its segments' absolute URLs in order.
 */
public class M3u8ExtraInfoBean {
    private boolean m3u8;
    private String url;
    private final List<String> segments = new ArrayList<>();

    public boolean isM3u8() {
        return m3u8;
    }

    void setM3u8(boolean m3u8) {
        this.m3u8 = m3u8;
    }

    public String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    public List<String> getSegments() {
        return segments;
    }
}
