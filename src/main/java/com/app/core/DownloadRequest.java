/*
 * Builds and runs one HTTP request for a download. The Builder collects id, url, profile and
 * optional etag and headers. execute takes a connection for the url from DownloadManager2, adds
 * caller headers, then If-Match and range data, then a default User-Agent, connects and hands off
 * to HttpExecutor. The profile tracks bytes downloaded and remaining, and updateProfile replaces
 * it after data arrives. Response headers and the redirect list are set only by execute, so their
 * getters return null before it runs.
 */
package com.app.core;

import android.text.TextUtils;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadRequest {

    final int id;

    private Map<String, List<String>> responseHeaders;
    final String url;
    private String etag;
    final Headers headers;
    private Profile profile;
    private List<String> redirectUrls;


    private DownloadRequest(Profile profile, int id, String url, String etag, Headers headers) {
        this.id = id;
        this.url = url;
        this.etag = etag;
        this.headers = headers;
        this.profile = profile;
    }

    private void applyIfMatch(HttpConnection3 connection) throws ProtocolException {
        // When hasHeaderValue reports a match for the etag and profile id, neither If-Match nor
        // the profile's range is applied.
        if (connection.hasHeaderValue(etag, profile.id)) {
            return;
        }
        // A null or empty etag adds no If-Match header, but the range is still applied.
        if (!TextUtils.isEmpty(etag)) {
            connection.addHeader("If-Match", etag);
        }
        profile.applyRange(connection);
    }

    /**
     * 添加外部设置的请求头
     *
     * @param connection 要添加请求头的连接
     */
    private void addExtraHeaders(HttpConnection3 connection) {
        if (headers != null) {
            HashMap<String, List<String>> headerMap = headers.asMap();
            if (headerMap != null) {
                if (Logger2.DEBUG) {
                    Logger2.logFormatOutside(this, "%d add outside header: %s", id, headerMap);
                }
                // Each value in a header's list is added as a separate header, and keys with a
                // null list are skipped.
                for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
                    String header = entry.getKey();
                    List<String> value = entry.getValue();
                    if (value != null) {
                        for (String s : value) {
                            connection.addHeader(header, s);
                        }
                    }
                }

            }

        }
    }


    private void addUserAgent(HttpConnection3 connection) {
        // The lookup uses the exact key "User-Agent", so a caller's header under another casing
        // does not suppress the default.
        if (headers == null || headers.asMap().get("User-Agent") == null) {
            connection.addHeader("User-Agent", UserAgents.getUserAgent());

        }
    }

    public Profile getProfile() {
        return profile;
    }

    void updateProfile(long size) {
        Profile profile1 = this.profile;
        // Equal size means no new bytes, so the current profile object is kept.
        if (size == profile1.downloaded) {
            Logger2.log(this, "no data download, no need to update");

            return;
        }
        // Remaining shrinks by the newly downloaded bytes: with downloaded 100, remaining 900 and
        // size 400, the new remaining is 900 - 300 = 600.
        long remaining = profile1.remaining - (size - profile1.downloaded);
        profile = Profile.ProfileBuilder.create(profile1.id, size, profile1.total, remaining);
        if (Logger2.DEBUG) {
            Logger2.logFormatUpdate(this, "after update profile:%s", profile);

        }
    }


    HttpConnection3 execute() throws IOException, IllegalAccessException {
        // The header steps run before connect(), in this order, so each one is on the connection
        // when it opens.
        HttpConnection3 requestChunk = DownloadManager2.getInstance().getChunkInfo(url);
        addExtraHeaders(requestChunk);
        applyIfMatch(requestChunk);
        addUserAgent(requestChunk);
        responseHeaders = requestChunk.getResponseHeaders();
        if (Logger2.DEBUG) {
            Logger2.logFormat(this, "<---- %s request header %s", id, responseHeaders);
        }
        //这里进行连接
        requestChunk.connect();
        // A fresh list is made on each call, and getLastUrl reads its last element afterwards.
        redirectUrls = new ArrayList<>();
        HttpConnection3 responseChunk = HttpExecutor.executeRequest(responseHeaders, requestChunk, redirectUrls);
        if (Logger2.DEBUG) {
            Logger2.logFormat(this, "----> %s response header %s", id, responseChunk.getRequestHeaders());
        }
        return responseChunk;
    }

    static class Builder {
        private String url;
        private Headers headers;
        private Integer id;
        private String etag;
        private Profile profile;

        public Builder setEtag(String eTag) {
            this.etag = eTag;
            return this;
        }

        DownloadRequest build() {
            // id is boxed so that an unset id is null; etag and headers may stay null.
            if (id == null || profile == null || url == null) {
                throw new IllegalArgumentException();
            }
            return new DownloadRequest(profile, id, url, etag, headers);
        }

        public Builder setProfile(Profile profiles) {
            profile = profiles;
            return this;
        }


        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setUrl(String s) {
            url = s;
            return this;
        }

        public Builder setHeaders(Headers headers) {
            this.headers = headers;
            return this;

        }
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }


    boolean hasDownloadedData() {
        return profile.downloaded > 0;
    }


    String getLastUrl() {
        // Returns null when execute has not run or the list stayed empty.
        if (redirectUrls != null && !redirectUrls.isEmpty()) {
            return redirectUrls.get(redirectUrls.size() - 1);
        }

        return null;

    }


}
