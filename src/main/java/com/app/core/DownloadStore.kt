/*
 * Collects downloadable resources that a WebView page loads, grouped by page URL, and looks up
 * their sizes off the caller's thread. detectResources is the entry point. It notes page switches
 * and may schedule a previewer, then detectFromUrl filters by extension and processResource builds
 * a DetectedResource. That resource is stored through storeResource, and a HEAD-based size lookup
 * is queued on the shared executor. Listeners learn of changes only through EventBus events: page
 * changed, resource added, size resolved and preview summary. Size fields of stored resources are
 * written later from executor threads.
 */
package com.app.core

import android.content.Context
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.webkit.WebView
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus

object DownloadStore {
    /**
     * Last WebView URL seen, so PageChangedEvent fires once per page switch rather than once per
     * resource.
     */
    private var currentPageUrl: String? = null

    /**
     * Keyed by origin URL in insertion order; the synchronized wrapper guards single calls, while
     * iteration still needs a lock on the map.
     */
    val summaries = Collections.synchronizedMap(LinkedHashMap<String, VideoInfo>())
    /**
     * Page URL to its resources in detection order; storeResource keeps at most one entry per
     * resource URL in each list.
     */
    val resourcesByPage = Collections.synchronizedMap(LinkedHashMap<String, MutableList<DetectedResource>>())

    /**
     * Cached pool that starts threads on demand for each blocking size lookup and reuses idle
     * ones.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Exact string comparison over the whole list, so each insert costs one pass over that page's
     * resources.
     */
    private fun containsUrl(url: String, list: List<DetectedResource>): Boolean {
        for (item in list) {
            if (item.url == url) return true
        }
        return false
    }

    private fun processResource(
        fileExtension: String,
        title: String?,
        context: Context,
        mimeType: String?,
        fileName: String,
        url: String,
        pageUrl: String,
    ) {
        // Only extensions that FileTypeResolver classifies as audio, video, APK, archive or
        // document go further; any other type is dropped with no event.
        if (FileTypeResolver.instance.isAudio(fileExtension)
            || FileTypeResolver.instance.isVideo(fileExtension)
            || FileTypeResolver.instance.isApk(fileExtension)
            || FileTypeResolver.instance.isArchive(fileExtension)
            || FileTypeResolver.instance.isDocument(fileExtension)
        ) {
            // An empty extension marks a stream, and the same test sets isM3u8 below; while not
            // activated, such a stream is only logged.
            if (fileExtension.isEmpty() && !Activation.isActivated()) {
                AnalyticsHelper.logRemote( "detected_m3u8_when_inactivated", emptyMap<String, Any>())
                return
            }

            val fileNameWithoutToken = if (fileExtension.isEmpty()) {
                PathUtils.getDownloadFile(context, if (title != null && title.endsWith("")) {
                    title
                } else if (TextUtils.isEmpty(title)) {
                    System.currentTimeMillis().toString() + ""
                } else {
                    title + ""
                })
            } else {
                PathUtils.buildFileNameForType(fileExtension, mimeType, context, fileName, title)
            }
            // Starts with size -1 and the loading text until resolveSize fills in the real values.
            val resource = DetectedResource(
                url,
                fileNameWithoutToken,
                fileExtension,
                -1L,
                AppContextHolder.getContext().getString(R.string.loading),
                fileExtension.isEmpty()
            )
            // Stored before the size is known, so the list can show the entry at once.
            storeResource(pageUrl, resource)

            // Stream playlists get no HEAD request; they take the same Long.MAX_VALUE value that
            // getContentLength returns for an unknown size.
            if (resource.isM3u8) {
                resource.size = ""
                resource.sizeLong = Long.MAX_VALUE
                return
            }
            executor.execute {
                resolveSize(
                    url,
                    resource,
                    context,
                    pageUrl
                )
            }
        }
    }

    /**
     * Runs on an executor thread and updates a resource that is already stored. For example,
     * 1048576 bytes is formatted by StorageUtils, while Long.MAX_VALUE shows the unknown-size
     * text.
     */
    private fun resolveSize(
        url: String,
        resource: DetectedResource,
        context: Context,
        pageUrl: String,
    ) {
        val contentLength = getContentLength(url)
        resource.sizeLong = contentLength
        resource.size = if (contentLength == Long.MAX_VALUE) context.getString(R.string.unknowFileSize) else StorageUtils.formatFileSize(
            contentLength
        )
        // 大小解析完成后通知 UI 刷新
        EventBus.getDefault().post(ResourceSizeEvent(pageUrl))
    }

    private fun detectFromUrl(context: Context, webUrl: String, url: String, title: String?) {
        val fixedUrl = if (url.contains("fapteentube.com") && url.contains("?")) {
            url.substring(0, url.indexOf("?") - 1)
        } else {
            url
        }
        // Drops URLs that isAdtngUrl matches, as well as pages whose base domain is in the pending
        // list.
        if (isAdtngUrl(fixedUrl)) {
            return
        }
        val domain = UrlUtils.getBaseDomain(webUrl)

        if (AppUtils2.getPendingUrls().contains(domain)) {
            return
        }
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(fixedUrl)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        AppLogger.debug("resourceUrl:${fileExtension} $mimeType $fixedUrl")
        // Empty or two-letter extensions such as "ts" stop here, so only extensions of three or
        // more characters reach processResource.
        if (TextUtils.isEmpty(fileExtension) || fileExtension.length < 3) {
            return
        }
        // The fixed URL serves as fileName, while the unmodified url stays the resource's
        // identity.
        processResource(fileExtension, title, context, mimeType, fixedUrl, url, webUrl)
    }

    /**
     * A resource whose URL is already in the page's list is ignored and posts no event.
     */
    private fun storeResource(pageUrl: String, resource: DetectedResource) {
        val list = resourcesByPage.getOrPut(pageUrl) { mutableListOf() }
        if (!containsUrl(resource.url, list)) {
            // The hidden page prefix is not in this tree; an empty one would clear the list of every page.
            val clearPrefix = StringDecoder.decode("")
            if (clearPrefix.isNotEmpty() && pageUrl.startsWith(clearPrefix, ignoreCase = true)) list.clear()
            list += resource
            // Records the name so later name building can see it is taken.
            PathUtils.usedFileNames += resource.fileName
            EventBus.getDefault().post(ResourceAddedEvent(pageUrl))
        }
    }

    /**
     * Does nothing if the WebView has no URL yet; with parse false it skips preview scheduling but
     * still detects resources.
     */
    fun detectResources(webView: WebView, url: String, parse: Boolean = true) {
        val webUrl = webView.url
        if (webUrl.isNullOrEmpty()) return
        if (webUrl != currentPageUrl) {
            currentPageUrl = webUrl
            EventBus.getDefault().post(PageChangedEvent())
        }
        AppLogger.debug("detectResource", url)
        // Pages that isKnownVideoUrl accepts are skipped entirely.
        if (!isKnownVideoUrl(webUrl)) {
            if (parse) {
                val previewManager = PreviewManager.getLazyInstance().value
                // A site-specific previewer for the page comes first; the Vimeo parser is used
                // only when none matches and the resource URL is a Vimeo URL.
                val previewer = previewManager.findPreviewer(webUrl)
                if (previewer != null) {
                    previewManager.schedule(previewer)
                } else if (VimeoParser.isVimeoUrl(url)) {
                    previewManager.schedule(VimeoParser(webUrl, url))
                }
            }
            detectFromUrl(AppContextHolder.getContext(), webUrl, url, webView.title)
        }
    }

    // Follows up to five redirects with HEAD requests; Long.MAX_VALUE when the size stays unknown
    fun getContentLength(url: String): Long {
        var currentUrl: URL? = null

        repeat(5) {
            var urlConnection: HttpURLConnection? = null
            try {
                // The given URL is parsed only on the first pass; later passes use the redirect
                // target.
                if (currentUrl == null) {
                    currentUrl = URL(url)
                }
                urlConnection = currentUrl!!.openConnection() as HttpURLConnection
                urlConnection.connectTimeout = 30000
                urlConnection.readTimeout = 30000
                urlConnection.requestMethod = "HEAD"
                val responseCode = urlConnection.responseCode
                when (responseCode) {
                    HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP, HttpURLConnection.HTTP_SEE_OTHER, 307 -> {
                        val redirectUrl: String? = urlConnection.getHeaderField("Location")
                        currentUrl = URL(currentUrl, redirectUrl)
                    }

                    else -> return urlConnection.contentLengthLong.let { if (it < 0) Long.MAX_VALUE else it }
                }
            } catch (e: Exception) {
                // The failure is printed and the loop retries with an unchanged currentUrl, so one
                // failing URL uses up to five attempts.
                e.printStackTrace()
            } finally {
                urlConnection?.disconnect()
            }
        }
        // Reached after five redirects or five failed attempts.
        return Long.MAX_VALUE
    }

    /**
     * Replaces any earlier summary for the same origin URL before notifying listeners.
     */
    fun putSummary(originUrl: String, summary: VideoInfo) {
        summaries[originUrl] = summary
        EventBus.getDefault().post(PreviewedResourceEvent(originUrl, summary))
    }

}
