package com.app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The browser's settings, kept in the shared preferences file "settings".
 */
public class UserPreferences {
    private final SharedPreferences preferences;

    public UserPreferences(Context context) {
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Position of the chosen engine in SearchEngineFactory.getEngines(); 1 is the default engine. */
    public int getSearchChoice() {
        return preferences.getInt("search", 1);
    }

    /** Query URL of the custom engine (choice 0); the search term is appended to it. */
    public String getCustomSearchUrl() {
        return preferences.getString("searchurl", "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=");
    }

    /** 0 none, 1 Google, 2 DuckDuckGo, 3 Baidu, 4 Naver. */
    public int getSuggestionChoice() {
        return preferences.getInt("suggestionChoice", 1);
    }

    public boolean getCookiesEnabled() {
        return preferences.getBoolean("cookies", true);
    }

    public String getHomepage() {
        return preferences.getString("home", "about:home");
    }
}
