package com.app.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;

/**
 * Small HTTP client of the parsers: newCall(request).execute() sends a request and reads the
 * whole answer.
 * <p>
 * The system property {@code com.drasavik.http.host_override} ("host=http://127.0.0.1:8080,
 * other.host=...") sends requests for a listed host to the given base address, keeping path and
 * query; pages served locally stand in for the live sites that way.
 */
public class HttpClient {
    public static final String HOST_OVERRIDE = "com.drasavik.http.host_override";

    public static String resolve(String url) {
        String setting = System.getProperty(HOST_OVERRIDE);
        if (setting == null || setting.isEmpty() || url == null) {
            return url;
        }
        String target = url.startsWith("//") ? "https:" + url : url;
        URI uri;
        try {
            uri = URI.create(target);
        } catch (IllegalArgumentException e) {
            return url;
        }
        if (uri.getHost() == null) {
            return url;
        }
        for (String entry : setting.split(",")) {
            int eq = entry.indexOf('=');
            if (eq > 0 && entry.substring(0, eq).trim().equalsIgnoreCase(uri.getHost())) {
                String base = entry.substring(eq + 1).trim();
                String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
                if (uri.getRawQuery() != null) {
                    rest += "?" + uri.getRawQuery();
                }
                return base + rest;
            }
        }
        return url;
    }

    public HttpCall newCall(HttpRequest request) {
        return new HttpCall(request);
    }

    public static final class HttpCall {
        private final HttpRequest request;

        HttpCall(HttpRequest request) {
            this.request = request;
        }

        public HttpResponse execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(resolve(request.getUrl())).openConnection();
            connection.setRequestMethod(request.getMethod());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try {
                int code = connection.getResponseCode();
                java.io.InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                String text = null;
                // Callers that ask for gzip themselves (Accept-Encoding) get the answer unzipped here.
                if (in != null && "gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    in = new java.util.zip.GZIPInputStream(in);
                }
                if (in != null) {
                    try (java.io.InputStream stream = in) {
                        text = new String(stream.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                    }
                }
                return new HttpResponse(code, text == null ? null : new HttpResponseBody(text));
            } finally {
                connection.disconnect();
            }
        }
    }
}
