package com.ixtetro;

import java.util.regex.Pattern;

/** A site whose links the app downloads: its key, its icon and the pattern of its links. */
public final class MatchedSite {
    private final String key;
    private final int resId;
    private final Pattern pattern;

    public MatchedSite(String key, int resId, Pattern pattern) {
        this.key = key;
        this.resId = resId;
        this.pattern = pattern;
    }

    public String getKey() {
        return key;
    }

    public int getResId() {
        return resId;
    }

    Pattern getPattern() {
        return pattern;
    }
}
