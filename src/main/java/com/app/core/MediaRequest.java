/*
 * Fetches a list of CalendarEvent entries for a url and readies each one for saving. Subclasses
 * supply fetchResources, onError, the folder name and the getMaxThreads value. fetchWithRetry
 * calls fetchResources in a loop, counts network and TLS failures, and runs prepareResource over
 * every entry of a non-empty result before returning it. prepareResource builds a unique file path
 * under the save directory, takes the subject back out of that path and probes that the file
 * opens, falling back to a random name. getCookies reads WebView cookies for the url, or for the
 * referer, into a map.
 */
package com.app.core;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLHandshakeException;

public abstract class MediaRequest {

    /**
     * Set only through setSession and null until then; nothing here reads it except getSession.
     */
    private ParsingEntity session;
    private String url;

    public MediaRequest(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    protected abstract List<CalendarEvent> fetchResources() throws Throwable;

    /**
     * retryCount spans all attempts and is never reset, so once it passes 3 every further
     * retryable failure also goes to onError. The loop ends only by returning a result or by an
     * exception thrown out of onError; if onError returns, fetchResources runs again.
     */
    public final List<CalendarEvent> fetchWithRetry() throws Exception {
        int retryCount = 0;
        while (true) {
            try {
                List<CalendarEvent> resources = fetchResources();
                if (resources == null || resources.isEmpty()) {
                    // A plain RuntimeException matches none of the retryable types, so a null or
                    // empty result goes straight to onError.
                    throw new RuntimeException();
                }
                for (CalendarEvent resource : resources) {
                    // One failing entry abandons the whole attempt, and entries prepared before it
                    // keep their changes.
                    prepareResource(resource);
                }
                return resources;
            } catch (Throwable e) {
                AppLogger.Companion companion = AppLogger.Companion;
                String stackTraceString = Log.getStackTraceString(e);
                Intrinsics.checkNotNullExpressionValue(stackTraceString, "getStackTraceString(e)");
                companion.error(stackTraceString);
                // network failures are retried up to three times, anything else is reported at once
                if (e instanceof UnknownHostException) {
                    retryCount++;
                    // Failures on attempts one to three only raise retryCount to 3; the fourth
                    // makes it 4 and calls onError.
                    if (retryCount > 3) {
                        onError(e);
                    }
                } else if ((e instanceof ConnectException) || (e instanceof NoRouteToHostException)) {
                    retryCount++;
                    if (retryCount > 3) {
                        onError(e);
                    }
                } else if ((e instanceof IOException)
                        || (e instanceof NetworkException)
                        || (e instanceof ResponseException)
                        || (e instanceof SocketTimeoutException)
                        || (e instanceof CertificateException)
                        || (e instanceof CertPathValidatorException)
                        || (e instanceof SSLHandshakeException)) {
                    retryCount++;
                    if (retryCount > 3) {
                        onError(e);
                    }
                } else {
                    onError(e);
                }
            }
        }
    }

    protected final boolean isRetryable(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Matches the retry branches of fetchWithRetry. Most listed types already extend
        // IOException, but CertificateException and CertPathValidatorException don't, so they need
        // their own checks.
        return (e instanceof UnknownHostException)
                || (e instanceof ConnectException)
                || (e instanceof NoRouteToHostException)
                || (e instanceof IOException)
                || (e instanceof NetworkException)
                || (e instanceof ResponseException)
                || (e instanceof SocketTimeoutException)
                || (e instanceof CertificateException)
                || (e instanceof CertPathValidatorException)
                || (e instanceof SSLHandshakeException);
    }

    /**
     * If this returns instead of throwing, fetchWithRetry fetches again.
     */
    public abstract void onError(Throwable throwable);

    /**
     * Used in the save path, in the fallback path and as each entry's location.
     */
    public abstract String getFolderName();

    public abstract int getMaxThreads();

    /**
     * Returns a new map on each call, empty when no cookie is found. Example: "a=1; b = 2 ;"
     * splits into "a=1", " b = 2 " and a trailing "", the "" is dropped, and the result is {a=1,
     * b=2}.
     */
    public final Map<String, String> getCookies() {
        List pairs;
        List parts;
        Map<String, String> newHashMap = new HashMap<>();
        String cookie = CookieManager.getInstance().getCookie(getUrlWithoutScheme());
        if (TextUtils.isEmpty(cookie)) {
            String referer = getReferer();
            if (!TextUtils.isEmpty(referer)) {
                cookie = CookieManager.getInstance().getCookie(referer);
            }
        }
        if (!TextUtils.isEmpty(cookie)) {
            Intrinsics.checkNotNullExpressionValue(cookie, "cookie");
            // Regex.split with limit 0 keeps trailing empty strings, which the loop below removes.
            List pairList = new kotlin.text.Regex(";").split(cookie, 0);
            // drop trailing empty entries
            if (!pairList.isEmpty()) {
                ListIterator listIterator = pairList.listIterator(pairList.size());
                while (true) {
                    if (listIterator.hasPrevious()) {
                        if (((String) listIterator.previous()).length() != 0) {
                            // After previous() returns the element at index i, nextIndex() is i,
                            // so taking i + 1 keeps everything up to the last non-empty entry;
                            // ["x", "", ""] gives take 1.
                            pairs = kotlin.collections.CollectionsKt.take(pairList, listIterator.nextIndex() + 1);
                            break;
                        }
                    } else {
                        pairs = kotlin.collections.CollectionsKt.emptyList();
                        break;
                    }
                }
            } else {
                pairs = kotlin.collections.CollectionsKt.emptyList();
            }
            for (String str : (String[]) ((Collection) pairs).toArray(new String[0])) {
                List partList = new kotlin.text.Regex("=").split(str, 2);
                if (!partList.isEmpty()) {
                    ListIterator partIterator = partList.listIterator(partList.size());
                    while (true) {
                        if (partIterator.hasPrevious()) {
                            if (((String) partIterator.previous()).length() != 0) {
                                parts = kotlin.collections.CollectionsKt.take(partList, partIterator.nextIndex() + 1);
                                break;
                            }
                        } else {
                            parts = kotlin.collections.CollectionsKt.emptyList();
                            break;
                        }
                    }
                } else {
                    parts = kotlin.collections.CollectionsKt.emptyList();
                }
                String[] strArr = (String[]) ((Collection) parts).toArray(new String[0]);
                // Only pairs that split into exactly two non-empty-ended parts are kept. "a="
                // becomes ["a"] and is skipped; "t=a=b" splits at its first "=" only. A later
                // duplicate name overwrites an earlier one.
                if (strArr.length == 2) {
                    // trim whitespace from both ends of the name
                    CharSequence rawKey = strArr[0];
                    int keyEnd = rawKey.length() - 1;
                    int keyStart = 0;
                    boolean keyStartFound = false;
                    while (keyStart <= keyEnd) {
                        // A character is blank when its code is at most that of a space, so tabs
                        // and control characters are trimmed too. The first phase moves keyStart
                        // past leading blanks; after the first non-blank, the second moves keyEnd
                        // back over trailing ones. An all-blank name leaves keyStart past keyEnd
                        // and yields "".
                        boolean matches = (!keyStartFound ? rawKey.charAt(keyStart) : rawKey.charAt(keyEnd)) - ' ' <= 0;
                        if (!keyStartFound) {
                            if (!matches) {
                                keyStartFound = true;
                            } else {
                                keyStart++;
                            }
                        } else {
                            if (!matches) {
                                break;
                            }
                            keyEnd--;
                        }
                    }
                    String key = rawKey.subSequence(keyStart, keyEnd + 1).toString();
                    // trim whitespace from both ends of the value
                    CharSequence rawValue = strArr[1];
                    int valueEnd = rawValue.length() - 1;
                    int valueStart = 0;
                    boolean valueStartFound = false;
                    while (valueStart <= valueEnd) {
                        // Same trim as for the name: " 1 " becomes "1", and an all-blank value is
                        // still stored, as "".
                        boolean matches = (!valueStartFound ? rawValue.charAt(valueStart) : rawValue.charAt(valueEnd)) - ' ' <= 0;
                        if (!valueStartFound) {
                            if (!matches) {
                                valueStartFound = true;
                            } else {
                                valueStart++;
                            }
                        } else {
                            if (!matches) {
                                break;
                            }
                            valueEnd--;
                        }
                    }
                    newHashMap.put(key, rawValue.subSequence(valueStart, valueEnd + 1).toString());
                }
            }
        }
        return newHashMap;
    }

    public String getReferer() {
        // With this empty default getCookies skips the referer fallback.
        return "";
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUrlWithoutScheme() {
        int indexOf$default = StringsKt.indexOf$default(this.url, "http://", 0, false, 6, null);
        if (indexOf$default < 0) {
            indexOf$default = StringsKt.indexOf$default(this.url, "https://", 0, false, 6, null);
        }
        String substring = this.url.substring(Math.max(indexOf$default, 0));
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        return substring;
    }

    public final ParsingEntity getSession() {
        return this.session;
    }

    /**
     * Changes resource in place and returns it; an empty name throws before anything is changed.
     */
    public final CalendarEvent prepareResource(CalendarEvent resource) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        if (TextUtils.isEmpty(resource.getName())) {
            throw new AppException(getUrlWithoutScheme());
        }
        String savePath = StorageUtils.getSavePath(AppContextHolder.Companion.getContext(), getFolderName());
        resource.setTimestamp(System.currentTimeMillis());
        String extension = resource.isKindOne() ? ".mp4" : ".jpg";
        String subject = resource.getSubject();
        if (subject == null) {
            subject = "";
        }
        // The sanitized subject has its dots turned into "_", so the last "." of the built path is
        // the extension's. Example: subject "my.clip" of a kind-one entry gives
        // "<savePath>/my_clip.mp4".
        String fileName = StringsKt.replace$default(PathUtils.INSTANCE.sanitizeFileName(subject), ".", "_", false, 4, null);
        resource.setCategory(new File(savePath, fileName).getAbsolutePath() + extension);
        String path = resource.getCategory();
        Intrinsics.checkNotNull(path);
        resource.setCategory(PathUtils.INSTANCE.uniquePath(path));

        String category = resource.getCategory();
        Intrinsics.checkNotNull(category);
        String str = resource.getCategory();
        Intrinsics.checkNotNull(str);
        int lastSlash = StringsKt.lastIndexOf$default(str, "/", 0, false, 6, null);
        str = resource.getCategory();
        Intrinsics.checkNotNull(str);
        // The subject becomes the text between the last "/" and the last "." of the unique path;
        // "/s/App/my_clip.mp4" gives "my_clip".
        String name = category.substring(lastSlash + 1, StringsKt.lastIndexOf$default(str, ".", 0, false, 6, null));
        Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String…ing(startIndex, endIndex)");
        resource.setSubject(name);
        try {
            File parentFile = new File(resource.getCategory()).getParentFile();
            // Creating the folder first keeps a new directory from making the probe fail.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Opening the target file as a stream is only a probe, closed at once; it leaves the
            // file in place, so uniquePath gives the next download of this name another one. Any
            // exception here or from mkdirs switches to the random name below.
            File target = new File(resource.getCategory());
            // Entries whose priority DownloadConfig reports as downloaded are probed with
            // FileWriterStream, others with a FileOutputStream in append mode, which creates the
            // file without truncating an existing one.
            closeQuietly(DownloadConfig.INSTANCE.isDownloaded(resource.getPriority())
                    ? new FileWriterStream(target)
                    : new FileOutputStream(target, true));
        } catch (Exception e) {
            // the directory can't be opened: fall back to a random file name
            resource.setCategory(new File(savePath, "VideoDownloader/" + getFolderName() + "/" + UUID.randomUUID()).getAbsolutePath() + extension);
            // The subject returns to the sanitized name, not the UUID.
            resource.setSubject(fileName);
        }
        // Location holds the folder name; description holds the url from getUrlWithoutScheme.
        resource.setLocation(getFolderName());
        // The getMaxThreads value is passed to ContextCompat.getColor as a color resource id.
        resource.setColor(androidx.core.content.ContextCompat.getColor(AppContextHolder.Companion.getContext(), getMaxThreads()));
        resource.setDescription(getUrlWithoutScheme());
        return resource;
    }

    // StreamUtils (a library copy left out of the build) has no such member: the probe's stream is
    // closed here, a failure to close ignored.
    private static void closeQuietly(Object stream) {
        try {
            // Streams that aren't Closeable are closed as RandomFileWriter. Only IOException is
            // swallowed; other exceptions reach the catch in prepareResource.
            if (stream instanceof java.io.Closeable) {
                ((java.io.Closeable) stream).close();
            } else {
                ((RandomFileWriter) stream).close();
            }
        } catch (IOException ignored) {
        }
    }

    public final void setSession(ParsingEntity m) {
        this.session = m;
    }
}
