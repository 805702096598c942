/*
 * Extracts a VideoInfo from a video page. fetchResource loads the page with the user agent and
 * cookies, and fetchResourceFor parses HTML that is already supplied; both then call
 * parseDocument. That method pulls the title, thumbnail, duration and media definitions from the
 * embedded JSON text with regexes, takes the first mp4 entry with a URL, and requests that URL
 * with the page's WebView cookies to get the quality list. The qualities are sorted and turned
 * into VideoSource entries, and getSiteName and getSiteIcon are open so subclasses can relabel the
 * result.
 */
package com.app.core

import android.text.TextUtils
import android.webkit.CookieManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.regex.Pattern
import org.jsoup.nodes.Document

open class PornHubParser(webViewUrl: String) : Parser(webViewUrl) {
	// The page embeds the player data as JSON; each field is pulled out with a regex.
	private fun parseDocument(document: Document): VideoInfo? {
		val rawHtml = document.body().toString()

		val titleMatcher =
			Pattern.compile("\"video_title\":\"(.*?)\",\"defaultQuality\":").matcher(rawHtml)
		// Uses the document title when the JSON title is missing; whichever value is used is
		// HTML-unescaped.
		val title = HtmlUtils.unescapeHtml(
			if (titleMatcher.find()) titleMatcher.group(1) else document.title()
		)

		val thumbMatcher = Pattern.compile("\"image_url\":\"(.*?)\",\"video_title\":").matcher(rawHtml)
		val thumbnail = HtmlUtils.unescapeHtml(
			if (thumbMatcher.find()) thumbMatcher.group(1) else ""
		)

		val durationRegex = Pattern.compile("\"video_duration\":\"(.*?)\",\"actionTags\":")
		val durationMatcher = durationRegex.matcher(rawHtml)
		// Stays empty if the pattern does not match; a non-numeric value reaches formatDuration as
		// null.
		var scrapedDuration = ""
		if (durationMatcher.find()) {
			scrapedDuration = DurationFormatter.formatDuration(
				durationMatcher.group(1).toLongOrNull()
			)
		}

		val sourcesRegex = Pattern.compile("\"mediaDefinitions\":(.*?),\"video_unavailable_country\":")
		val sourcesMatcher = sourcesRegex.matcher(rawHtml)
		if (sourcesMatcher.find()) {
			// JSONArray throws JSONException on malformed captured text, and parseDocument does
			// not catch it.
			val jsonSources = JSONArray(sourcesMatcher.group(1))
			val videoSources = ArrayList<VideoSource>()
			var firstMp4Url = ""

			// Entries in other formats are skipped, and the loop stops at the first mp4 entry that
			// has a non-empty videoUrl.
			for (i in 0 until jsonSources.length()) {
				val source = jsonSources[i] as JSONObject
				if (source.getString("format") == "mp4") {
					val url = source.optString("videoUrl")
					if (!url.isNullOrEmpty()) {
						firstMp4Url = source.getString("videoUrl")
						break
					}
				}
			}

			if (TextUtils.isEmpty(firstMp4Url)) return null

			// The mp4 entry points to a JSON list of the available qualities.
			val request = HttpRequest.HttpRequestBuilder()
				.url(firstMp4Url)
				.header("User-Agent", UserAgents.getUserAgent())
				.header("Cookie", CookieManager.getInstance().getCookie(pageUrl))
				.build()

			val response = HttpClient().newCall(request).execute().body()
			if (response != null) {
				val mediaJson = response.string()
				if (mediaJson != null) {
					val mediaArray = JSONArray(mediaJson)
					val validMedia = ArrayList<JSONObject>()

					for (i in 0 until mediaArray.length()) {
						val media = mediaArray[i] as JSONObject
						val url = media.optString("videoUrl")
						if (!url.isNullOrEmpty()) {
							validMedia.add(media)
						}
					}

					// Entries without a videoUrl are dropped before sorting. For example,
					// qualities 480, 1080 and 720 sort to 1080, 720, 480 and get the labels 1080p,
					// 720p and 480p.
					Collections2.sort(validMedia, Comparator { o1, o2 -> compareQuality(this, o1, o2) })

					for (media in validMedia) {
						val url = media.getString("videoUrl")
						val quality = media.getString("quality") + "p"
						videoSources.add(VideoSource(url, quality))
					}

					val siteName = getSiteName()
					val siteIcon = getSiteIcon()
					return VideoInfo(title, thumbnail, scrapedDuration, siteName, siteIcon, videoSources)
				}
			}
		}

		return null
	}

	// Orders by numeric quality, highest first.
	private fun compareQuality(parser: PornHubParser, o1: JSONObject, o2: JSONObject): Int {
		var compare = 0
		try {
			// The arguments are read swapped (o2 first), which gives descending order; a
			// non-numeric quality counts as 0 and sorts last. A missing quality key throws, is
			// reported to Crashlytics, and the pair then compares as equal.
			val quality1 = o2.getString("quality").toIntOrNull() ?: 0
			val quality2 = o1.getString("quality").toIntOrNull() ?: 0
			compare = quality1.compareTo(quality2)
		} catch (e: Exception) {
			FirebaseCrashlytics.getInstance().recordException(
				ExtractionException(parser.pageUrl, e)
			)
		}

		return compare
	}

	open fun getSiteName(): String {
		return "PornHub"
	}

	open fun getSiteIcon(): Int {
		return ColorRes.pornHubIcon
	}

	/**
	 * Errors are rethrown, wrapped with the page URL.
	 */
	override fun onError(e: Throwable) {
		throw ParsingException(pageUrl, e)
	}

	override fun fetchResource(): VideoInfo? {
		val connection = DocumentLoader.connect(pageUrl)
		connection.header("User-Agent", UserAgents.getUserAgent())
		connection.cookies(cookies)
		val document = connection.get()
		return parseDocument(document)
	}

	override fun fetchResourceFor(content: String): VideoInfo? {
		val document = DocumentLoader.parse(content)
		return parseDocument(document)
	}
}
