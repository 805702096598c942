/*
 * Extracts the title, poster image, runtime and direct video links from a video page.
 * fetchResource downloads pageUrl with the shared user agent and cookies, while fetchResourceFor
 * parses supplied HTML; both feed parseDocument. parseDocument reads the og:title meta tag and
 * scans the body markup with regexes. The sources come from the dataEncodings script array, with
 * m3u8 entries skipped and the rest ordered by numeric quality. onError rethrows any failure as a
 * YouJizzParseException carrying pageUrl.
 */
package com.app.core

import android.text.TextUtils

public class YouJizzParser : ResourceDownloader {

	constructor(srcUrl:String) : super(srcUrl)

	public override fun onError(e:Throwable) {
		throw YouJizzParseException(pageUrl, e)
	}

	protected override fun fetchResource():VideoInfo? {
		val document = DocumentLoader.connect(pageUrl)
		document.header("User-Agent", UserAgents.getUserAgent())
		document.cookies(cookies)
		return parseDocument(document.get())
	}

	public override fun fetchResourceFor(source:String):VideoInfo? {
		val document = DocumentLoader.parse(source)
		return parseDocument(document)
	}

	private fun parseDocument(document: org.jsoup.nodes.Document):VideoInfo? {
		val json = document.body().toString()
		var title = ""
        // The og:title content is preferred, and the page title is used only when no such meta tag
        // exists.
        val meta = document.head().getElementsByAttributeValue("property", "og:title")
        if (meta != null && !meta.isEmpty()) {
            title = meta.get(0).attr("content")
        } else {
            title = document.title()
        }
		title = HtmlUtils.unescapeHtml(title)

		var imageUrl = ""
        var matcher = java.util.regex.Pattern.compile("posterImage: '(.*?)',").matcher(json)
        if (matcher.find()) {
            imageUrl = ensureHttpPrefix(matcher.group(1))
        }

		var duration = ""
        // Captures the text after the Runtime label up to the next space, so the duration is kept
        // as shown on the page rather than reformatted.
        matcher = java.util.regex.Pattern.compile("<strong data-i18n=\"video.videotime.runtime\">Runtime:</strong> (.*?) ").matcher(json)
        if (matcher.find()) {
            duration = matcher.group(1)
        }

		matcher = java.util.regex.Pattern.compile("var dataEncodings = \\[(.*?)\\];").matcher(json)
        if (matcher.find()) {
            // The captured text is wrapped in brackets again so it parses as a JSON array. Without
            // a match the method returns null, whatever title or image was found.
            val array = org.json.JSONArray("[${matcher.group(1)}]")
            val sourceList = java.util.ArrayList<VideoSource>()
            val objectList = java.util.ArrayList<org.json.JSONObject>()
            for (i in 0 until array.length()) {
                val jsonObject = array.get(i) as org.json.JSONObject
                val filename = ensureHttpPrefix(jsonObject.optString("filename"))
                // HLS playlists ending in .m3u8, in any case, are dropped so only direct files
                // remain.
                if (!filename.endsWith(".m3u8", true)) {
                	objectList.add(jsonObject)
                }
            }
			objectList.sortWith(java.util.Comparator<org.json.JSONObject> { v1, v2 -> compareQuality(v1, v2) })
			for (jsonObject in objectList) {
				val url = ensureHttpPrefix(jsonObject.getString("filename"))
				// Quality is shown with a p suffix, so 720 becomes 720p.
				val name = "${jsonObject.getString("quality")}p"
				sourceList.add(VideoSource(url, name))
			}
			return VideoInfo(title, imageUrl, duration, siteName, resultType, sourceList)
        }
        return null
	}

    private fun ensureHttpPrefix(url:String):String {
        // Empty input gives an empty string, so a missing filename or poster stays empty instead
        // of becoming a bare prefix.
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        return if (!url.startsWith("http")) {
            "http:$url"
        } else url
    }
	
	// Orders encodings by numeric quality, highest first
	private fun compareQuality(v1: org.json.JSONObject, v2: org.json.JSONObject): Int
	{
		var result = 0
		try
		{
			// The arguments are swapped: for v1=1080 and v2=720, the result is 720-1080=-360, so
			// 1080 comes first. A non-numeric quality counts as 0 and sorts last. A missing
			// quality key throws, is reported, and the pair compares as equal.
			val q1 = v2.getString("quality").toIntOrNull() ?: 0
			val q2 = v1.getString("quality").toIntOrNull() ?: 0
			result = q1 - q2
		}
		catch (e: Exception)
		{
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ExtractionException(pageUrl, e))
		}
		return result
	}
	
	
	public val siteName:String
		get() = "YouJizz"

	public val resultType:Int
		get() = ResourceIdsA.youJizzResultType
}
