/*
 * Joins scheme, host, path and query text into one URL string. The Builder collects the pieces,
 * encodes only the query names and values, and build() concatenates everything into an immutable
 * WebUrl.
 */
package com.app.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * An address built from scheme, host, path and query parameters; toString gives the URL.
 */
public final class WebUrl {
    private final String url;

    private WebUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }

    public static final class Builder {
        private String scheme = "https";
        private String host = "";
        private String path = "";
        private final StringBuilder query = new StringBuilder();

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder addQueryParameter(String name, String value) {
            // The first parameter gets '?' and each later one '&'. For example ("q","a b") then
            // ("n","1") gives "?q=a+b&n=1".
            query.append(query.length() == 0 ? '?' : '&').append(encode(name)).append('=').append(encode(value));
            return this;
        }

        public WebUrl build() {
            return new WebUrl(scheme + "://" + host + path + query);
        }

        private static String encode(String value) {
            try {
                // A null value becomes empty text. Every JVM supports UTF-8, so the catch exists
                // only because the exception is checked.
                return value == null ? "" : URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
