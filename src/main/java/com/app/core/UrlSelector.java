/*
 * Holds an insertion-ordered map of keyed URLs, seeded with the default URL under URL_KEY_DEFAULT.
 * The selected position is resolved by walking the map's keys in order.
 */
package com.app.core;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UrlSelector {
    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";

    public LinkedHashMap urlMap = new LinkedHashMap();
    public String currentUrl = "";
    public HashMap extras = new HashMap();
    public boolean changed = false;
    public int selectedIndex;

    /**
     * selectedUrl goes into currentUrl, not into the map, so selectedIndex 0 still points at the
     * default URL.
     */
    public UrlSelector(String defaultUrl, String selectedUrl) {
        this.urlMap.put(URL_KEY_DEFAULT, defaultUrl);
        this.currentUrl = selectedUrl;
        this.selectedIndex = 0;
    }

    public String getUrlKey(int index) {
        // A linear scan in insertion order. An index below zero, or at least the map size, returns
        // null; for example, index 1 when only the default entry exists.
        int n = 0;
        for (Object key : urlMap.keySet()) {
            if (n == index) {
                return key.toString();
            }
            n++;
        }
        return null;
    }

    public Object getUrlValue(int index) {
        int n = 0;
        for (Object key : urlMap.keySet()) {
            if (n == index) {
                return urlMap.get(key);
            }
            n++;
        }
        return null;
    }

    public boolean containsUrl(Object value) {
        if (value != null) {
            // Matches map values, not keys, using equals; null is rejected before the lookup.
            return urlMap.containsValue(value);
        }
        return false;
    }

    public Object getSelectedKey() {
        return getUrlKey(selectedIndex);
    }

    public Object getSelectedValue() {
        return getUrlValue(selectedIndex);
    }
}
