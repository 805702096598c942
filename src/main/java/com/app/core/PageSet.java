/*
 * Pairs a list of result pages with the record version they came from; the source must be
 * non-null, while pages are stored as given.
 */
package com.app.core;

import java.util.List;

public final class PageSet {
    private final RecordVersion source;
    private final List<ResultValue> pages;

    public PageSet(RecordVersion source, List<ResultValue> pages) {
        this.source = Checks.requireNonNull(source);
        this.pages = pages;
    }

    public List<ResultValue> getPages() {
        return this.pages;
    }

    public RecordVersion getSource() {
        return this.source;
    }
}
