/*
 * Rx predicate choosing preload hrefs that contain Consumer.js; the match is case-sensitive and
 * may occur anywhere in the string.
 */
package com.app.core;

final class ConsumerJsFilter extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final ConsumerJsFilter INSTANCE = new ConsumerJsFilter();

    ConsumerJsFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(String href) {
        Intrinsics.checkNotNullParameter(href, "href");
        return StringsKt.contains$default(href, "Consumer.js", false, 2, null);
    }
}
