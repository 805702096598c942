/*
 * Extracts a video's title, thumbnail, duration and playable sources from a page, either fetched
 * with a user agent and cookies or parsed from given HTML. Title, thumbnail and duration come from
 * meta tags, with the title falling back to the document title. Sources come from the first
 * strategy that works. The first is a media definition in a script whose URL leads to a remote
 * list of qualities. The second is `<source>` tags, and the third is a media definition embedded
 * inline. Each strategy sorts sources by numeric quality, highest first, and labels them with a
 * trailing "p".
 */
package com.app.core

import android.webkit.CookieManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.nodes.Document

class YouPornExtractor(webViewUrl: String) : ResourceDownloader(webViewUrl) {

    override fun onError(error: Throwable) {
        // Every error is rethrown wrapped together with the page URL.
        throw WrappedExtractionException(pageUrl, error)
    }

    override fun fetchResource(): VideoInfo {

        val connection = DocumentLoader.connect(pageUrl)
        connection.header("User-Agent", UserAgents.getUserAgent())
        connection.cookies(cookies)
        val document = connection.get()

        return parseDocument(document)
    }

    override fun fetchResourceFor(content: String): VideoInfo {
        val document = DocumentLoader.parse(content)
        return parseDocument(document)
    }

    private fun parseDocument(document: Document): VideoInfo {
        val body = document.body()
        val html = body.toString()
        val metaTags = document.head()

        val title = metaTags.getElementsByAttributeValue("property", "og:title")
            ?.firstOrNull()
            ?.attr("content")
            ?.let(HtmlUtils::unescapeHtml)
            ?: document.title().let(HtmlUtils::unescapeHtml)

        val thumbnail = metaTags.getElementsByAttributeValue("property", "og:image")
            ?.firstOrNull()
            ?.attr("content")
            ?: ""

        val duration: String = metaTags.getElementsByAttributeValue("property", "video:duration")
            ?.firstOrNull()
            ?.attr("content")
            ?.let { durationSeconds ->
                val seconds = durationSeconds.toLongOrNull()
                // A non-numeric duration gives a null `seconds`, and null is passed to the
                // formatter unchanged.
                DurationFormatter.formatDuration(seconds)
            } ?: ""

        val scriptElements = body.select("script")

        // Any failure inside this loop skips to the next script. When no script yields a result,
        // the tag and inline strategies below take over.
        for (scriptElement in scriptElements) {
            val scriptContent = scriptElement.toString()

            var mediaDefinitionMatcher = Pattern
                .compile("page_params\\.videoPlayer\\.mediaDefinition = (.*?);")
                .matcher(scriptContent)
            // If the script lacks the first pattern, the second is searched in the whole body
            // HTML. That means every such script repeats the same search.
            var found = mediaDefinitionMatcher.find()
            if (!found) {
                mediaDefinitionMatcher = Pattern
                    .compile("mediaDefinition: (.*?)],")
                    .matcher(html)
                found = mediaDefinitionMatcher.find()
            }

            if (found) {
                try {
                    // The second pattern stops before the closing bracket, so "]" is appended to
                    // form an array.
                    val jsonArrayString = "${mediaDefinitionMatcher.group(1)}]"
                    val mediaDefinitionJsonArray = JSONArray(jsonArrayString)

                    var videoH264Url: String? = null

                    // Stops at the first mp4 entry with a URL. Without one, `videoH264Url` ends as
                    // the last entry's URL. Example: entries [hls "a", mp4 "b"] give "b", while
                    // [hls "a", hls ""] give "" and the script is skipped.
                    for (i in 0 until mediaDefinitionJsonArray.length()) {
                        val mediaDefinitionJsonObject = mediaDefinitionJsonArray[i] as JSONObject
                        videoH264Url =
                            mediaDefinitionJsonObject.optString("videoUrl")
                        val videoFormat =
                            mediaDefinitionJsonObject.optString("format")
                        if (videoH264Url.isNullOrEmpty()) continue
                        if (videoFormat == "mp4") break
                    }

                    if (videoH264Url.isNullOrEmpty()) continue

                    // The media definition points to a JSON list of the available qualities
                    val url = "https://www.youporn.com$videoH264Url"
                    val request = HttpRequest.HttpRequestBuilder()
                        .url(url)
                        .header("User-Agent", UserAgents.getUserAgent())
                        .header("Cookie", CookieManager.getInstance().getCookie(pageUrl))
                        .build()

                    // Runs synchronously, so this method must not be called on the main thread.
                    val response = HttpClient().newCall(request).execute().body()

                    if (response != null) {
                        val qualitiesServer = response.string()
                        if (qualitiesServer != null) {
                            val qualityJsonArray = JSONArray(qualitiesServer)
                            val filteredList = mutableListOf<JSONObject>()
                            for (k in 0 until qualityJsonArray.length()) {
                                val mediaDefinitionJSONObject = qualityJsonArray[k] as JSONObject
                                val videoUrl =
                                    mediaDefinitionJSONObject.optString("videoUrl")
                                // Only entries that have a URL and the format mp4 are kept.
                                if (!videoUrl.isNullOrEmpty() && "mp4" == mediaDefinitionJSONObject.optString(
                                        "format"
                                    )
                                ) {
                                    filteredList.add(mediaDefinitionJSONObject)
                                }
                            }

                            val videoSources = arrayListOf<VideoSource>()
                            return buildVideoInfo(
                                filteredList,
                                videoSources,
                                title,
                                thumbnail,
                                duration
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // Parse, network and cast errors all fall through to the next script.
                    continue
                }
            }
        }

        val sources = body.select("source[type=video/mp4][quality][src]")
        if (sources.isNotEmpty()) {
            val parsedSources = arrayListOf<VideoSource>()

            // Sorts in descending order because the comparator subtracts the first quality from
            // the second, and a non-numeric quality counts as 0. Example: 720 against 480 gives
            // 480 − 720 = −240, so 720 comes first.
            sources.sortWith(Comparator { source1, source2 ->
                try {
                    val quality1 = ((
                        source2.attr(
                            "quality"
                        )
                    ).toIntOrNull() ?: 0) - ((source1.attr("quality")).toIntOrNull()
                        ?: 0)
                    quality1
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(ExtractionException(pageUrl, e))
                    0
                }
            })

            for (source in sources) {
                val videoSrc = source.attr("src")
                val videoQuality =
                    source.attr("quality") + "p"
                parsedSources.add(
                    VideoSource(
                        videoSrc,
                        videoQuality
                    )
                )
            }

            val siteName = getSiteName()
            val siteIcon = getSiteIconRes()
            return VideoInfo(title, thumbnail, duration, siteName, siteIcon, parsedSources)
        } else {
            // Used only when no `<source>` tags exist. Two assignments of the media definition are
            // tried; if neither is present, extraction fails.
            var mediaDefinitionMatcher = Pattern.compile(
                "page_params\\.videoPlayer\\.mediaDefinition = (.*?);"
            ).matcher(html)
            var found = mediaDefinitionMatcher.find()
            if (!found) {
                mediaDefinitionMatcher = Pattern.compile(
                    "page_params\\.video\\.mediaDefinition = (.*?);"
                ).matcher(html)
                found = mediaDefinitionMatcher.find()
            }
            if (!found) {
                throw ExtractionException(pageUrl)
            }
            val mediaDefinitionJsonString2 = mediaDefinitionMatcher.group(1)
            val mediaDefinitionJsonArray3 = JSONArray(mediaDefinitionJsonString2)
            val sourcesList = arrayListOf<VideoSource>()
            val sources2 = mutableListOf<JSONObject>()
            val sources3 = mediaDefinitionJsonArray3
            for (i2 in 0 until sources3.length()) {
                val sourceJSONObject = sources3[i2] as JSONObject
                val videoH264Url = sourceJSONObject.optString("videoUrl")
                // Entries without a URL are dropped before sorting.
                if (!videoH264Url.isNullOrEmpty()) {
                    sources2.add(sourceJSONObject)
                }
            }

            sources2.sortWith(Comparator { jsonObject1, jsonObject2 ->
                try {
                    val quality1 = ((
                        jsonObject2.getString(
                            "quality"
                        )
                    ).toIntOrNull() ?: 0) - ((jsonObject1.getString("quality")).toIntOrNull()
                        ?: 0)
                    quality1
                } catch (e: Exception) {
                    // A comparator failure, such as a missing quality, is recorded and that pair
                    // treated as equal, so sorting still finishes.
                    FirebaseCrashlytics.getInstance()
                        .recordException(ExtractionException(pageUrl, e))
                    0
                }
            })
            for (source2 in sources2) {
                val src = source2.getString("videoUrl")
                // Unlike in the comparator, `getString` here throws a `JSONException` out of this
                // method if quality is missing.
                val quality = source2.getString("quality") + "p"
                sourcesList.add(
                    VideoSource(
                        src,
                        quality
                    )
                )
            }

            val siteName = getSiteName()
            val siteIcon = getSiteIconRes()
            return VideoInfo(title, thumbnail, duration, siteName, siteIcon, sourcesList)
        }
    }

    fun getSiteName() = "YouPorn"

    fun getSiteIconRes() = R.drawable.you_porn_logo

    /**
     * Sorts the filtered remote list in place by quality, highest first, and appends the entries
     * to `videoSources`. `compareTo` gives the same order as the subtraction above.
     */
    private fun buildVideoInfo(qualityJsonArray: MutableList<JSONObject>, videoSources: ArrayList<VideoSource>, title: String, thumbnail: String, duration: String): VideoInfo {
        qualityJsonArray.sortWith(Comparator { jsonObject1, jsonObject2 ->
            try {
                val quality1 = ((
                    jsonObject2.getString(
                        "quality"
                    )
                ).toIntOrNull() ?: 0).compareTo((jsonObject1.getString("quality")).toIntOrNull()
                    ?: 0)
                quality1
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance()
                    .recordException(ExtractionException(pageUrl, e))
                0
            }
        })

        for (mediaDefinitionJSONObject in qualityJsonArray) {
            val url = mediaDefinitionJSONObject.getString("videoUrl")
            // `optString` turns a missing quality into an empty string, so the label becomes just
            // "p".
            val quality = mediaDefinitionJSONObject.optString("quality") + "p"
            videoSources.add(VideoSource(url, quality))
        }

        val siteName = getSiteName()
        val siteLogo = getSiteIconRes()
        return VideoInfo(
            title,
            thumbnail,
            duration,
            siteName,
            siteLogo,
            videoSources
        )
    }
}
