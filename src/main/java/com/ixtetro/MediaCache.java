package com.ixtetro;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What was parsed while the main screen is up: the links and the media found. The main screen
 * clears both when it is destroyed.
 */
public final class MediaCache {
    private static final Set<String> parsedUrls = new LinkedHashSet<>();
    private static final List<MediaInfo> parsedItems = new ArrayList<>();

    private MediaCache() {
    }

    public static Set<String> parsedUrls() {
        return parsedUrls;
    }

    public static List<MediaInfo> parsedItems() {
        return parsedItems;
    }
}
