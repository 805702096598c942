/*
 * Extracts the title, thumbnail, duration and progressive download links for a Vimeo video from a
 * player page. fetchResource picks a player URL from the source URL, from a master playlist's
 * clip_id, or from the page URL, then loads it with the shared user agent and cookies and hands it
 * to parseDocument. fetchResourceFor parses HTML already in hand the same way. parseDocument pulls
 * fields out of the embedded JSON text with regexes bounded by neighbouring keys, so it depends on
 * the key order in that text. onError rethrows each failure as a VimeoParseException tagged with
 * the source URL when one was given, else with the page URL.
 */
package com.app.core

import android.text.TextUtils
import java.util.regex.Matcher

class VimeoParser : ResourceDownloader {

	/**
	 * Stays empty with the one-argument constructor, which makes fetchResource skip the player and
	 * playlist checks and makes onError report pageUrl.
	 */
	private var sourceUrl = ""
	
	constructor(srcUrl:String): super(srcUrl)
	
	constructor(srcUrl:String, source:String) : super(srcUrl) {
		sourceUrl = source
	}

	public override fun onError(e:Throwable) {
		AppLog.logger.logError("handleThrowable:$sourceUrl:$pageUrl")
		if (!TextUtils.isEmpty(sourceUrl)) {
			throw VimeoParseException(sourceUrl, e)
		} else {
			throw VimeoParseException(pageUrl, e)
		}
	}
	
	protected override fun fetchResource():VideoInfo? {
		var realUrl = ""
		// The checks run in order: a player config URL in sourceUrl wins, then a master playlist,
		// then an ID taken from pageUrl, else pageUrl is loaded as is. For example, a source of
		// player.vimeo.com/video/123/config?x captures "123/".
		val playerMatcher = playerMatcher(sourceUrl)
		val vimeoMatcher = vimeoMatcher(pageUrl)
		if (playerMatcher.find()) {
			realUrl = "https://player.vimeo.com/video/${playerMatcher.group(1)}"
		} else if (isMasterPlaylist(sourceUrl)) {
			val sourceDocument = DocumentLoader.connect(sourceUrl)
			sourceDocument.header("User-Agent", UserAgents.getUserAgent())
			sourceDocument.cookies(cookies)
			// Content type checks are turned off because the playlist response is JSON, and its
			// clip_id supplies the video ID.
			sourceDocument.ignoreContentType(true)
			val connection = sourceDocument.execute()
			val json = connection.body()
            val jsonObject = org.json.JSONObject(json)
            realUrl = "https://player.vimeo.com/video/${jsonObject.getString("clip_id")}"
		} else if (vimeoMatcher.find()) {
			// The group takes everything after vimeo.com/ up to the end, so vimeo.com/76979871
			// gives 76979871, but any extra path or query is carried along too.
			realUrl = "https://player.vimeo.com/video/${vimeoMatcher.group(1)}"
		} else {
			realUrl = pageUrl
		}
		val document = DocumentLoader.connect(realUrl)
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
		// The title is the value just before share_url in the JSON text, and if that is absent the
		// page title is used.
		val matcherTitle = java.util.regex.Pattern.compile("\"title\":\"(.*?)\",\"share_url\":").matcher(json)
		var title = if (matcherTitle.find()) matcherTitle.group(1) else document.title()
		title = HtmlUtils.unescapeHtml(title)
		var imageUrl = ""
		val matcherThumb = java.util.regex.Pattern.compile("\"thumbs\":(.*?),\"owner\":").matcher(json)
		if (matcherThumb.find()) {
			try {
				val thumbObject = org.json.JSONObject(matcherThumb.group(1))
				// Takes the widest thumbnail present, trying keys from 1280 down to 240. If none
				// exists, imageUrl stays empty, and a malformed thumbs object is reported to
				// Crashlytics while parsing goes on.
				if (thumbObject.has("1280")) {
					imageUrl = thumbObject.getString("1280")
				} else if (thumbObject.has("960")) {
					imageUrl = thumbObject.getString("960")
				} else if (thumbObject.has("720")) {
					imageUrl = thumbObject.getString("720")
				} else if (thumbObject.has("640")) {
					imageUrl = thumbObject.getString("640")
				} else if (thumbObject.has("480")) {
					imageUrl = thumbObject.getString("480")
				} else if (thumbObject.has("320")) {
					imageUrl = thumbObject.getString("320")
				} else if (thumbObject.has("240")) {
					imageUrl = thumbObject.getString("240")
				}
			} catch (e: Exception) {
				com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ExtractionException(pageUrl, e))
			}
		}
		
		var duration = ""
		val matcherDuration = java.util.regex.Pattern.compile("\"duration\":(.*?),\"thumbs\":").matcher(json)
		if (matcherDuration.find()) {
			// A non-numeric duration becomes null before it is formatted.
			duration = DurationFormatter.formatDuration(matcherDuration.group(1).toLongOrNull())
		}
		
		// The progressive array is captured up to the closing brace before lang. Without a match
		// the method returns null, even when the title and thumbnail were found.
		val matcherProgressive = java.util.regex.Pattern.compile("\"progressive\":(.*?)\\},\"lang\":").matcher(json)
		if (matcherProgressive.find()) {
			val progressiveArray = org.json.JSONArray(matcherProgressive.group(1))
			val sourceList = java.util.ArrayList<VideoSource>()
			val objectList = java.util.ArrayList<org.json.JSONObject>()
			var i = 0
			while (i < progressiveArray.length()) {
				objectList.add(progressiveArray.get(i) as org.json.JSONObject)
				i++
			}
			// Sorts by height in descending order, e.g. 1080 before 720 before 360, so the first
			// source is the tallest.
			objectList.sortWith(java.util.Comparator<org.json.JSONObject>{first, second -> second.getInt("height") - first.getInt("height")})
			for (jsonObject in objectList) {
				val url = jsonObject.getString("url")
				val name = jsonObject.getString("quality")
				sourceList.add(VideoSource(url, name))
			}
			return VideoInfo(title, imageUrl, duration, siteName, resultType, sourceList)
		} else {
			return null
		}
	}
	
	public val siteName:String
		get() = "Vimeo"
		
	public val resultType:Int
		get() = ResourceIdsA.vimeoResultType
	
	public companion object
	{
		
		private fun vimeoMatcher(_url: String): Matcher
		{
			return java.util.regex.Pattern.compile("vimeo\\.com/(.*?)$").matcher(_url)
		}
		
		
		private fun playerMatcher(_url: String): Matcher
		{
			return java.util.regex.Pattern.compile("player\\.vimeo\\.com/video/(.*?)config\\?").matcher(_url)
		}
		
		
		/**
		 * Checks whether the URL is a skyfire master.json playlist on Vimeo's CDN.
		 */
		private fun isMasterPlaylist(_url: String): Boolean
		{
			// All three substrings must appear, and they may sit anywhere in the URL.
			return _url.contains("skyfire") && _url.contains("vimeo") && _url.contains("master.json?base64_init=1")
		}


        // Only player config URLs and master playlists count, so a plain vimeo.com page URL
        // returns false here.
        public fun isVimeoUrl(url:String):Boolean{
            if (playerMatcher(url).find()) {
                return true
            } else {
                return isMasterPlaylist(url)
            }
        }
	}
	
}
