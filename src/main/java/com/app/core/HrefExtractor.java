/*
 * Maps each preload link element to its href text; jsoup gives an empty string when the attribute
 * is absent, and the Consumer.js filter then rejects it.
 */
package com.app.core;

import org.jsoup.nodes.Element;

final class HrefExtractor extends Lambda<String> implements Function1<Element, String> {
    public static final HrefExtractor INSTANCE = new HrefExtractor();

    HrefExtractor() {
        super(1);
    }

    @Override
    public final String invoke(Element link) {
        Intrinsics.checkNotNullParameter(link, "link");
        return link.attr("href");
    }
}
