/*
 * Extracts playable video definitions from the player JSON embedded in a page. The page is either
 * fetched with a user agent and the parser's cookies or parsed from supplied HTML. Regexes then
 * pull the title, thumbnail, duration and mediaDefinitions array out of the body markup. Non-HLS
 * entries with a URL are kept, and when exactly one remains, its URL is fetched with the WebView's
 * cookies for the page and the returned array replaces it. The surviving definitions are sorted
 * highest quality first and become VideoSource entries whose labels carry a "p" suffix.
 */
package com.app.core

import android.webkit.CookieManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.nodes.Document

internal class RedTubeParser(webViewUrl: String) : Parser(webViewUrl) {


    override val name: String
        get() = "RedTube"

    /**
     * Every error is rethrown wrapped in a ParserException that carries the page URL.
     */
    override fun onError(e: Throwable) {
        throw ParserException(pageUrl, e)
    }

    private fun buildResult(
        videoList: MutableList<JSONObject>,
        sources: ArrayList<VideoSource>,
        title: String,
        thumbnailUrl: String,
        duration: String
    ): VideoInfo {
        // Comparing p2 against p1 sorts in descending order, so qualities "1080" and "480" put
        // 1080 first. A non-numeric quality counts as 0, and a missing quality key is recorded to
        // Crashlytics and treated as equal.
        videoList.sortWith(Comparator { p1, p2 ->
            try {
                val h1 = p2.getString("quality").toIntOrNull() ?: 0
                val h2 = p1.getString("quality").toIntOrNull() ?: 0
                h1.compareTo(h2)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ExtractionException(pageUrl, e))
                0
            }
        })

        // getString requires videoUrl here, while a missing quality produces the label "p" alone.
        videoList.forEach { sources += VideoSource(it.getString("videoUrl"), it.optString("quality") + "p") }
        return VideoInfo(title, thumbnailUrl, duration, name, getIdValue(), sources)
    }

    private fun parseDocument(document: Document): VideoInfo? {
        val html = document.body().toString()

        // Each lazy group stops at the next known key, and when no title matches, the document
        // title is used instead.
        val title = """"video_title":"(.*?)","defaultQuality":""".toRegex()
            .find(html)
            .takeIf { it != null }
            ?.run { groupValues[1].let { s -> HtmlUtils.unescapeHtml(s) } }
            ?: HtmlUtils.unescapeHtml(document.title())

        val thumbnail = """"image_url":"(.*?)","video_title":""".toRegex()
            .find(html)
            .takeIf { it != null }
            ?.run { groupValues[1].let { s -> HtmlUtils.unescapeHtml(s) } }
            .orEmpty()

        // The duration is captured as digits, and non-numeric text passes null to the formatter.
        val duration = """"video_duration":"(.*?)","actionTags":""".toRegex()
            .find(html)
            .takeIf { it != null }
            ?.run { DurationFormatter.formatDuration(groupValues[1].toLongOrNull()) }
            .orEmpty()

        // Without this array no sources can be built, so the method returns null.
        val jsonData = """"mediaDefinitions":(.*?),"video_unavailable_country":""".toRegex()
            .find(html)
            .takeIf { it != null }
            ?.run { groupValues[1] }

        if (jsonData != null) {
            val sources = ArrayList<VideoSource>()
            val jsonArray = JSONArray(jsonData)
            val videoList = ArrayList<JSONObject>()

            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray[i] as JSONObject
                val videoUrl = jsonObject.optString("videoUrl")
                val format = jsonObject.optString("format")

                // HLS definitions and those without a URL are skipped, so HLS playlists are never
                // offered.
                if (videoUrl.isEmpty() || "hls" == format) {
                    continue
                }

                videoList += jsonObject
            }

            // A single definition's videoUrl serves a JSON array of the actual definitions
            if (videoList.size == 1) {
                val videoJsonUrl = videoList[0].getString("videoUrl")
                val videoRequest = HttpRequest.HttpRequestBuilder()
                    .url(videoJsonUrl)
                    .header("User-Agent", UserAgents.getUserAgent())
                    .header("Cookie", CookieManager.getInstance().getCookie(pageUrl))
                    .build()
                val videoResponse = HttpClient().newCall(videoRequest).execute().body()
                // A null body falls through and the method returns null.
                if (videoResponse != null) {
                    videoResponse.string()?.let { videoJsonData ->
                        val videoJsonArray = JSONArray(videoJsonData)
                        val finalVideoList = ArrayList<JSONObject>()

                        for (i in 0 until videoJsonArray.length()) {
                            val jsonObject = videoJsonArray[i] as JSONObject
                            val videoUrl = jsonObject.optString("videoUrl")
                            // In this second array only a URL is required, and the format is not
                            // checked.
                            if (videoUrl.isNotEmpty()) {
                                finalVideoList += jsonObject
                            }
                        }

                        return buildResult(finalVideoList, sources, title, thumbnail, duration)
                    }
                }
            } else {
                // Zero or several definitions go straight to sorting, and zero yields a VideoInfo
                // with no sources.
                return buildResult(videoList, sources, title, thumbnail, duration)
            }
        }

        return null
    }

    override fun fetchResource(): VideoInfo? {
        val request = DocumentLoader.connect(pageUrl)
        request.header("User-Agent", UserAgents.getUserAgent())
        request.cookies(cookies)
        return parseDocument(request.get())
    }

    override fun fetchResourceFor(content: String): VideoInfo? {
        return parseDocument(DocumentLoader.parse(content))
    }

    override fun getIdValue(): Int {
        return ColorRes.resourceId6
    }
}
