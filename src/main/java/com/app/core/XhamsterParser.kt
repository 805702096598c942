/*
 * Extracts video metadata and downloadable sources from a page, either fetched over the network
 * with a user agent and cookies or parsed from given HTML. Both paths meet in parseDocument. It
 * reads the title and thumbnail from Open Graph tags and the duration from the first JSON duration
 * field. It looks for sources first in the initials script JSON, then in an mp4 array in the body.
 * Sources are ordered highest quality first by turning labels like 720p into numbers.
 */
package com.app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.nodes.Document

class XhamsterParser(webViewUrl: String) : Parser(webViewUrl) {

    /**
     * Every error passed here is rethrown as a ValidationException carrying the page URL.
     */
    override fun onError(e: Throwable) {
        throw ValidationException(this.pageUrl, e)
    }

    override fun fetchResource(): VideoInfo? {
        val connection = DocumentLoader.connect(this.pageUrl)
        connection.header("User-Agent", UserAgents.getUserAgent())
        connection.cookies(this.cookies)
        val document = connection.get()
        return parseDocument(document)
    }

    override fun fetchResourceFor(content: String): VideoInfo? {
        val document = DocumentLoader.parse(content)
        return parseDocument(document)
    }

    private fun parseDocument(document: Document): VideoInfo? {
        val body = document.body()
        val bodyHtml = body.toString()
        val head = document.head()
        val ogTitle = head.getElementsByAttributeValue("property", "og:title")
        // Falls back to the document title when there is no og:title tag; a missing og:image gives
        // an empty image URL.
        val title = HtmlUtils.unescapeHtml(if (ogTitle.isNotEmpty()) ogTitle[0].attr("content") else document.title())
        val ogImage = head.getElementsByAttributeValue("property", "og:image")
        val imageUrl = if (ogImage.isNotEmpty()) ogImage[0].attr("content") else ""

        var durationNs = ""
        val findDur = Pattern.compile("\"duration\":(.*?),").matcher(bodyHtml)
        if (findDur.find()) {
            // A non-numeric match gives null, which is passed on to formatDuration as is.
            val durationLong = findDur.group(1).toLongOrNull()
            durationNs = DurationFormatter.formatDuration(durationLong)
        }

        // runCatching swallows any exception in the script path, such as a missing JSON key, and
        // control then falls through to the mp4 fallback; a successful parse returns from
        // parseDocument directly.
        runCatching {
            val scripts = document.select("script[id=initials-script]")
            for (script in scripts) {
                val scriptText = script.toString()
                val pattern = Pattern.compile("window\\.initials=(.*?);</script>")
                val findLink = pattern.matcher(scriptText)
                if (findLink.find()) {
                    val link = findLink.group(1)
                    val jsonLink = JSONObject(link)
                    val qualities = jsonLink.getJSONObject("xplayerSettings").getJSONObject("sources").getJSONObject("standard")
                    val keys = qualities.keys()

                    val items = arrayListOf<JSONObject>()
                    while (keys.hasNext()) {
                        val arr = qualities.getJSONArray(keys.next())
                        for (i in 0 until arr.length()) {
                            val itemQ = arr[i] as JSONObject
                            // Master playlists are dropped, so only direct file URLs remain.
                            if (!itemQ.optString("url").contains("master.m3u8")) {
                                items.add(itemQ)
                            }
                        }
                    }
                    // Sorts by height in descending order, so 1080p comes before 480p. Labels that
                    // can't be parsed count as 0, and a comparator exception treats the pair as
                    // equal.
                    items.sortWith { o1, o2 ->
                        try {
                            (parseQualityHeight(o2.getString("quality")) ?: 0).compareTo(parseQualityHeight(o1.getString("quality")) ?: 0)
                        } catch (ex: Exception) {
                            0
                        }
                    }
                    val resultSources = items.map { VideoSource(it.getString("url"), it.getString("quality")) }

                    return VideoInfo(title, imageUrl, durationNs, getSourceName(), getIconResId(), resultSources)
                }
            }
        }

        // Fallback: the mp4 source list embedded in the page body
        val findLinks = Pattern.compile("\"mp4\":(.*?)\\}\\},\"userSettings\":").matcher(bodyHtml)
        if (findLinks.find()) {
            val links = findLinks.group(1)
            val jsonLinks = JSONArray(links)
            val sortables = (0 until jsonLinks.length()).map {
                val itemLink = jsonLinks[it] as JSONObject
                val sourceUrl = itemLink.getString("url")
                // Skips URLs ending in .m3u8 and entries whose quality is auto.
                if (!sourceUrl.endsWith(".m3u8") && itemLink.getString("quality") != "auto") {
                    itemLink
                } else {
                    null
                }
            }.filterNotNull().sortedWith { o1, o2 ->
                compareByQuality(o1, o2)
            }

            val items = sortables.map { source ->
                VideoSource(source.getString("url"), source.getString("quality"))
            }
            return VideoInfo(title, imageUrl, durationNs, getSourceName(), getIconResId(), items)
        }
        // Null when the mp4 array isn't found and the script path returned nothing.
        return null
    }

    private fun parseQualityHeight(s: String): Int? {
        // Drops the last character, so 720p gives 720. An empty string throws, because
        // substring(0, -1) is invalid, and both callers catch that.
        return s.substring(0, s.length - 1).toIntOrNull()
    }

    private fun compareByQuality(o1: JSONObject, o2: JSONObject): Int {
        var res = 0
        try {
            // Subtracting the heights gives the same descending order. On failure the exception is
            // reported to Crashlytics and the pair is treated as equal.
            res = (parseQualityHeight(o2.getString("quality")) ?: 0) - (parseQualityHeight(o1.getString("quality")) ?: 0)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ExtractionException(pageUrl, e))
        }
        return res
    }

    fun getSourceName(): String {
        return "Xhamster"
    }

    fun getIconResId(): Int {
        return ColorRes.xhamsterIcon
    }
}
