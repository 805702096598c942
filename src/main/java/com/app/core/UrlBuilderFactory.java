/*
 * Builds URLs by creating a UrlBuilder from the source, template, keyword, category, order and
 * filters, then calling its build. buildUrl always goes through newBuilder. Since that method is
 * package-private and non-final, a subclass in this package can supply another builder.
 */
package com.app.core;

import java.util.Map;

public class UrlBuilderFactory {

    public String buildUrl(
            Source source,
            UrlTemplate urlTemplate,
            String keyword,
            String category,
            String orderBy,
            Map<String, String> filterMap) {

        return newBuilder(source, urlTemplate, keyword,
                category, orderBy, filterMap).build();
    }

    UrlBuilder newBuilder(

            Source source,
            UrlTemplate urlTemplate,
            String keyword,
            String category,
            String orderBy,
            Map<String, String> filterMap) {

        return new UrlBuilder(
                source,
                urlTemplate,
                keyword,
                category,
                orderBy,
                filterMap);
    }
}
