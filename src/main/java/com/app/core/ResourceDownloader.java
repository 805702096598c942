/*
 * Loads video information for one page URL, then fills in each source's file size in the
 * background. loadWithRetry calls the subclass's fetchResource until it yields a non-empty source
 * list, then stores the result in DownloadStore under the page URL. It passes the sources to
 * downloadResources, which queues one size lookup per source. getCookies separately turns the
 * WebView cookies for the page into a name-to-value map.
 */
package com.app.core;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public abstract class ResourceDownloader {
    private final String pageUrl;

    public ResourceDownloader(String str) {
        Intrinsics.checkNotNullParameter(str, "webViewUrl");
        this.pageUrl = str;
    }

    /**
     * Runs on DownloadStore's executor for a single source. It looks up the content length by the
     * source URL, stores a display size on the source, then posts an event carrying this
     * downloader's page URL.
     */
    private static final void updateResourceSize(VideoSource videoSource, ResourceDownloader resourceDownloader) {
        String str;
        Intrinsics.checkNotNullParameter(videoSource, "$resource");
        Intrinsics.checkNotNullParameter(resourceDownloader, "this$0");
        long length = DownloadStore.INSTANCE.getContentLength(videoSource.getUrl());
        // Long.MAX_VALUE marks a size that could not be determined
        if (length == Long.MAX_VALUE) {
            String string = AppContextHolder.Companion.getInstance().getString(R.string.unknowFileSize);
            Intrinsics.checkNotNullExpressionValue(string, "{\n                    VD\u2026n_size)\n                }");
            str = string;
        } else {
            str = StorageUtils.formatFileSize(length);
        }
        videoSource.setSize(str);
        BusPoster.post(new ResourceSizeEvent(resourceDownloader.pageUrl));
    }

    protected abstract VideoInfo fetchResource() throws Throwable;

    public abstract VideoInfo fetchResourceFor(String str) throws Throwable;

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public abstract void onError(Throwable th);

    /**
     * The method returns normally only through the return after a successful fetch. Every caught
     * failure leads back to another fetchResource call, and only a throw from onError leaves the
     * loop. retryCount covers the whole call and is never reset.
     */
    public final void loadWithRetry() throws Throwable {
        int retryCount = 0;
        while (true) {
            try {
                VideoInfo fetchResource = fetchResource();
                ArrayList<VideoSource> sources = null;
                if (fetchResource != null) {
                    sources = fetchResource.getSources();
                }
                // A null result, a null source list and an empty list all count as failure. The
                // RuntimeException is caught below, is not a network type, and so reaches onError
                // on its first occurrence.
                if (sources == null || !(!((Collection<VideoSource>) sources).isEmpty())) {
                    throw new RuntimeException();
                }
                // The summary is stored before any size lookup is queued.
                DownloadStore.INSTANCE.putSummary(this.pageUrl, fetchResource);
                downloadResources(sources);
                return;
            } catch (Throwable th) {
                // network failures are reported only after more than three retries
                if ((th instanceof UnknownHostException) || (th instanceof ConnectException) || (th instanceof NoRouteToHostException) || (th instanceof IOException) || (th instanceof NetworkException) || (th instanceof RequestFailedException) || (th instanceof SocketTimeoutException) || (th instanceof CertificateException) || (th instanceof CertPathValidatorException) || (th instanceof SSLHandshakeException)) {
                    // Any IOException counts, subclasses included. With retryCount at 3, the
                    // fourth such failure raises it to 4 and is reported, as is every later one.
                    retryCount = retryCount + 1;
                    if (retryCount > 3) {
                        onError(th);
                    }
                } else {
                    onError(th);
                }
            }
        }
    }

    public final void downloadResources(ArrayList<VideoSource> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "resources");
        Iterator<VideoSource> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            VideoSource next = iterator.next();
            // Each source gets one task. next is a fresh local in each iteration, so each lambda
            // captures its own source.
            DownloadStore.INSTANCE.getExecutor().execute(() -> updateResourceSize(next, this));
        }
    }

    /**
     * Returns an empty map when the cookie manager gives no cookie string, or an empty one, for
     * the page URL.
     */
    public final Map<String, String> getCookies() {
        HashMap hashMap = new HashMap();
        String cookie = CookieManager.getInstance().getCookie(this.pageUrl);
        if (!TextUtils.isEmpty(cookie)) {
            Intrinsics.checkNotNullExpressionValue(cookie, "cookie");
            // Splits the cookie string on ";", so "a=1; b = 2;" gives "a=1", " b = 2" and a final
            // empty entry.
            Regex cookieSplitter = new Regex(";");
            List<String> parts = cookieSplitter.split(cookie, 0);
            // drop trailing empty entries
            if (!parts.isEmpty()) {
                // Scanning back from the end, the first non-empty entry at index i leaves
                // nextIndex() at i, so take(i + 1) keeps that entry and everything before it. For
                // the example above, that is the first two entries; an all-empty list becomes
                // empty.
                ListIterator<String> listIterator = parts.listIterator(parts.size());
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        parts = CollectionsKt.emptyList();
                        break;
                    } else if (listIterator.previous().length() != 0) {
                        parts = CollectionsKt.take(parts, listIterator.nextIndex() + 1);
                        break;
                    }
                }
            } else {
                parts = CollectionsKt.emptyList();
            }
            for (String str : (String[]) ((Collection) parts).toArray(new String[0])) {
                Regex pairSplitter = new Regex("=");
                // Limit 2 splits only at the first "=", so "t=x=y" gives "t" and "x=y".
                List<String> pair = pairSplitter.split(str, 2);
                if (!pair.isEmpty()) {
                    ListIterator<String> listIterator2 = pair.listIterator(pair.size());
                    while (true) {
                        if (!listIterator2.hasPrevious()) {
                            pair = CollectionsKt.emptyList();
                            break;
                        } else if (listIterator2.previous().length() != 0) {
                            pair = CollectionsKt.take(pair, listIterator2.nextIndex() + 1);
                            break;
                        }
                    }
                } else {
                    pair = CollectionsKt.emptyList();
                }
                String[] strArr = (String[]) ((Collection) pair).toArray(new String[0]);
                // Only pairs that still have two parts become cookies. "flag" without "=" and
                // "a=", whose empty value was trimmed off above, are skipped. " b = " keeps a
                // blank value that trims to an empty string.
                if (strArr.length == 2) {
                    // Trims characters with code 32 or below from both ends of the name: the start
                    // advances first, then the end retreats. " b " gives "b", and an all-space
                    // name ends with start past end, giving an empty string.
                    int nameEnd = strArr[0].length() - 1;
                    int nameStart = 0;
                    boolean nameStartFound = false;
                    while (nameStart <= nameEnd) {
                        boolean isSpace = Intrinsics.compare(strArr[0].charAt(!nameStartFound ? nameStart : nameEnd), 32) <= 0;
                        if (!nameStartFound) {
                            if (!isSpace) {
                                nameStartFound = true;
                            } else {
                                nameStart++;
                            }
                        } else if (!isSpace) {
                            break;
                        } else {
                            nameEnd--;
                        }
                    }
                    String name = strArr[0].subSequence(nameStart, nameEnd + 1).toString();
                    // The value gets the same trim, so " 2" becomes "2".
                    int valueEnd = strArr[1].length() - 1;
                    int valueStart = 0;
                    boolean valueStartFound = false;
                    while (valueStart <= valueEnd) {
                        boolean isSpace = Intrinsics.compare(strArr[1].charAt(!valueStartFound ? valueStart : valueEnd), 32) <= 0;
                        if (!valueStartFound) {
                            if (!isSpace) {
                                valueStartFound = true;
                            } else {
                                valueStart++;
                            }
                        } else if (!isSpace) {
                            break;
                        } else {
                            valueEnd--;
                        }
                    }
                    // A repeated name overwrites the earlier entry, so its last occurrence in the
                    // cookie string wins.
                    hashMap.put(name, strArr[1].subSequence(valueStart, valueEnd + 1).toString());
                }
            }
        }
        return hashMap;
    }
}
