package com.app.core;

/**
 * One suggestion: the text shown in the list and the query it searches for.
 */
public final class SearchSuggestion {
    private final String title;
    private final String url;

    public SearchSuggestion(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
