/*
 * Request value built through HttpRequestBuilder: the builder collects address, method and
 * headers, and build hands the request its own copy of the header map, so header calls made on the
 * builder afterward do not reach requests already built.
 */
package com.app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request for HttpClient: method, address and headers. */
public final class HttpRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers;

    /**
     * Package-private, so outside the package requests come from the builder.
     */
    HttpRequest(String url, String method, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static final class HttpRequestBuilder {
        private String url;
        /**
         * GET is the default, and get() only sets it again; the builder offers no other method.
         */
        private String method = "GET";
        /**
         * LinkedHashMap keeps headers in insertion order; a repeated name replaces the value but
         * keeps its first position, and a null value is stored but skipped by HttpCall.execute.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        public HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder get() {
            this.method = "GET";
            return this;
        }

        public HttpRequestBuilder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HttpRequest build() {
            // A missing address fails when building rather than when the call is executed.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRequest(url, method, new LinkedHashMap<>(headers));
        }
    }
}
