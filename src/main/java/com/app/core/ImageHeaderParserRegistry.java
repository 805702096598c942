/*
 * Keeps Glide image header parsers in registration order, with registration and lookup
 * synchronized on this instance.
 */
package com.app.core;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {
    private final List<ImageHeaderParser> parsers = new ArrayList<>();

    public synchronized void register(ImageHeaderParser imageHeaderParser) {
        this.parsers.add(imageHeaderParser);
    }

    /**
     * Returns the backing list itself rather than a copy, so later registrations show up in it.
     */
    public synchronized List<ImageHeaderParser> getParsers() {
        return this.parsers;
    }
}
