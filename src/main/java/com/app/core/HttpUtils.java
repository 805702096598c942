/*
 * Opens HTTP or HTTPS connections and follows redirects itself in a loop, counting hops and
 * failures. openConnection drives each attempt through makeConnection, which sets headers,
 * timeouts and, when asked, a fresh TLS context before connecting. The caller owns the returned
 * connection and must disconnect it.
 */
package com.app.core;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;

public class HttpUtils {
    private static final String TAG = "HttpUtils";

    public HttpUtils() {
    }

    /**
     * Two budgets are shared across the whole loop and never reset: 20 redirects and 3 failed
     * attempts. Example: two failures, then a 302, then a third failure throws after only one
     * redirect. Any non-redirect status, including 304, 4xx and 5xx, is returned as-is.
     */
    public static HttpURLConnection openConnection(String url, Map<String, String> headers, boolean trustCert) throws IOException {
        URL realUrl = new URL(url);
        int redirectCount = 0;
        int retryCount = 0;

        LogUtils.d(TAG, "httputils getConnection url=" + realUrl);
        while(redirectCount < 20 && retryCount < 3) {
            LogUtils.d(TAG, "httputils getConnection sRedirectCount:" + redirectCount);

            HttpURLConnection connection = null;
            try {
                LogUtils.d(TAG, "doParseVideoInfoTask make connection getConnection url=" + realUrl);
                connection = makeConnection(realUrl,  headers, trustCert);
                LogUtils.d(TAG, "doParseVideoInfoTask before connection.getResponseCode()");
                int responseCode = connection.getResponseCode();
                LogUtils.d(TAG, "doParseVideoInfoTask getConnection url=" + realUrl);
                LogUtils.d(TAG, "doParseVideoInfoTask getConnection responseCode=" + responseCode);
                if (responseCode != 300 &&
                    responseCode != 301 &&
                    responseCode != 302 &&
                    responseCode != 303 &&
                    responseCode != 307 &&
                    responseCode != 308) {
                    // Not a redirect, return the connection
                    return connection;
                }

                // Redirect, disconnect the connection and try to connect server again with new url
                String location = connection.getHeaderField("Location");
                LogUtils.d(TAG, "doParseVideoInfoTask getConnection disconnect url=" + realUrl);
                LogUtils.d(TAG, "doParseVideoInfoTask getConnection disconnect start");
                connection.disconnect();
                LogUtils.d(TAG, "doParseVideoInfoTask getConnection disconnect end");
                // Relative locations are resolved against the current url
                realUrl = new URL(realUrl, location);

                // Only a completed hop counts here; the same headers and trustCert setting are
                // reapplied to the new URL on the next pass.
                redirectCount++;
            } catch (Exception e) {
                LogUtils.d(TAG, "httputils getConnection exception=" + Log.getStackTraceString(e));
                disconnect(connection);
                // Restarts from the original url, not the current redirect target, with trustCert
                // true; that nested call never re-enters this branch, so the restart happens at
                // most once and its result or exception replaces this loop's.
                if ((e instanceof SSLHandshakeException || e instanceof SSLPeerUnverifiedException) && !trustCert) {
                    // catch exception and try to get connection again with a fresh ssl context
                    return openConnection(url, headers, true);
                } else {
                    // Any other failure retries the same URL and uses up one of the three
                    // attempts.
                    retryCount++;
                }
            }
        }
        throw new RuntimeException("Too many redirects or retry " + redirectCount + ":" + retryCount);
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String scheme = Uri.parse(url).getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * Redirect following is switched off so openConnection sees every hop. Headers, timeouts and
     * the TLS context are all set before connect, and a connect failure propagates to
     * openConnection's retry handling.
     */
    private static HttpURLConnection makeConnection(URL url,  Map<String, String> headers, boolean trustCert) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (trustCert && connection instanceof HttpsURLConnection) {
            trustAllCertificates((HttpsURLConnection) connection);
        }
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(CacheUtils.getSettings().getConnectTimeout());
        connection.setReadTimeout(CacheUtils.getSettings().getReadTimeout());

        if (headers != null) {
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                connection.setRequestProperty(headerEntry.getKey(), headerEntry.getValue());
            }
        }

        long startTime = System.currentTimeMillis();
        LogUtils.d(TAG, "makeConnection connect start getConnection2 url=" + url);
        connection.connect();
        LogUtils.d(TAG, "makeConnection connect end getConnection url=" + url + "\ntime:" + (System.currentTimeMillis() - startTime));

        return connection;
    }

    /**
     * Gives the connection its own TLS context built from the platform default trust store, plus
     * the default hostname verifier. If init fails it only logs and leaves the connection
     * unchanged. Must run before the connection connects.
     */
    public static void trustAllCertificates(HttpsURLConnection connection) {
        SSLContext sc = null;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);
            sc = context;
        } catch (Exception e) {
            LogUtils.e(TAG, "SSLContext init failed");
        }
        if (sc != null) {
            connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            connection.setSSLSocketFactory(sc.getSocketFactory());
        }
    }

    /**
     * Null-safe, so openConnection's catch can call it before any connection exists.
     */
    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
