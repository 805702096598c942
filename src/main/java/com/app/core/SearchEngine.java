/*
 * Immutable description of a search engine: an icon URL, a query URL prefix and an int index, all
 * fixed in the constructor. getQueryUrl and getSearchUrl both return the same queryUrl.
 */
package com.app.core;

import org.jetbrains.annotations.NotNull;

public class SearchEngine {

    @NotNull
    private final String iconUrl;
    private final int index;

    @NotNull
    private final String queryUrl;

    /**
     * Null URL arguments are rejected by the Kotlin intrinsics checks before any field is
     * assigned.
     */
    public SearchEngine(@NotNull String str, @NotNull String str2, int i2) {
        Intrinsics.checkNotNullParameter(str, "iconUrl");
        Intrinsics.checkNotNullParameter(str2, "queryUrl");
        this.iconUrl = str;
        this.queryUrl = str2;
        this.index = i2;
    }

    @NotNull
    public final String getIconUrl() {
        return this.iconUrl;
    }

    @NotNull
    public final String getQueryUrl() {
        return this.queryUrl;
    }

    @NotNull
    public final String getSearchUrl() {
        return this.queryUrl;
    }

    public final int getIndex() {
        return this.index;
    }
}
