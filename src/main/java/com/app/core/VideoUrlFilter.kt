/*
 * Holds twelve string settings read lazily from an encoded asset, plus helpers that classify URLs
 * by substring. Each getter reloads the whole asset while its own value is still empty, so a
 * missing key or a failed read causes another load on every call. Loading reads one serialized
 * String, reverses the XOR step and parses the result as JSON, filling every setting at once.
 * isKnownVideoUrl combines the private host and path checks.
 */
package com.app.core

import android.content.Context
import android.text.TextUtils
import org.json.JSONObject
import java.io.ObjectInputStream

private var config8 = ""

private var config0 = ""

private var config1 = ""

private var config2 = ""

private var config3 = ""

private var config5 = ""

private var config4 = ""

private var config6 = ""

private var config7 = ""

private var config9 = ""

private var config10 = ""

private var config11 = ""

/**
 * Returns an empty string when the asset cannot be read or lacks the key.
 */
fun getConfig7(): String {
  if (config7.isEmpty()) {
    loadConfig(AppContextHolder.getContext())
  }
  return config7
}

// XORs every even-indexed char of the first half of the string with a repeating key
fun decodeXor(str: String): String {

  val data: CharArray = str.toCharArray()
  // Only indices 0, 2, … 2(len-1) change; a 7-char string gets positions 0, 2 and 4 altered,
  // leaving odd positions and the last char as they were.
  val len = data.size / 2
  val key = charArrayOf('K', 'E', 'Y', 'K', 'E', 'Y')
  for (i in 0 until len) {
    // The key advances once per altered char, and XOR with the same key restores the input, so the
    // function is its own inverse.
    data[i * 2] = (data[i * 2].code xor key[i % key.size].code).toChar()
  }
  return String(data)
}

// Reads the encoded JSON config from the asset and fills all config values
private fun loadConfig(context: Context) {
  // Any exception, such as a missing asset or a non-String object, is printed and swallowed,
  // leaving every field unchanged.
  try {
    val resourceName = "ddd"
    val inputStream = context.resources.assets.open(resourceName)
    inputStream.use {
      val input = ObjectInputStream(inputStream)

      // The asset must hold a Java-serialized String; otherwise the cast throws.
      val xored = input.readObject() as String
      val plain = decodeXor(xored)
      val json = JSONObject(plain)
      // optString yields an empty string for absent keys, which the getters treat as not loaded.
      config0 = json.optString("method_0")
      config1 = json.optString("method_1")
      config2 = json.optString("method_2")
      config3 = json.optString("method_3")
      config4 = json.optString("method_4")
      config5 = json.optString("method_5")
      config6 = json.optString("method_6")
      config7 = json.optString("method_7")
      config8 = json.optString("method_8")
      config9 = json.optString("method_9")
      config10 = json.optString("method_10")
      config11 = json.optString("method_11")
    }
  } catch (e: Exception) {
    e.printStackTrace()
  }
}

fun getConfig4(): String {
  if (config4.isEmpty()) {
    loadConfig(AppContextHolder.getContext())
  }
  return config4
}

fun getConfig5(): String {
  if (config5.isEmpty()) {
    loadConfig(AppContextHolder.getContext())
  }
  return config5
}

fun getConfig8(): String {
  if (config8.isEmpty()) {
    loadConfig(AppContextHolder.getContext())
  }
  return config8
}

fun getConfig2(): String {
  if (config2.isEmpty()) {
    loadConfig(AppContextHolder.getContext())
  }
  return config2
}

fun getConfig3(): String {
  if (config3.isEmpty()) {
    loadConfig(AppContextHolder.getContext())
  }
  return config3
}

fun getConfig6(): String {
  if (config6.isEmpty()) {
    loadConfig(AppContextHolder.getContext())
  }
  return config6
}

fun getConfig10(): String {
  if (config10.isEmpty()) {
    loadConfig(AppContextHolder.getContext())
  }
  return config10
}

fun isKnownVideoUrl(url: String?): Boolean {
  // Null or empty input counts as known, unlike the private checks, which return false for it.
  if (TextUtils.isEmpty(url)) {
    return true
  }
  // Checks short-circuit in this order, and each lowercases the URL, so matching ignores case.
  return (isYoutubeUrl(url) ||
      isXvideosPreviewUrl(url) ||
      isXnxxPreviewUrl(url) ||
      isXhcdnThumbUrl(url) ||
      isAdsVideoUrl(url) ||
      isSoundcloudUrl(url) ||
      isSpotifyUrl(url))
}

fun isAdtngUrl(url: String?): Boolean {
  return url?.contains(".adtng.com/", ignoreCase = true) ?: false
}

private fun isAdsVideoUrl(url: String?): Boolean {
  if (TextUtils.isEmpty(url)) {
    return false
  }
  // The second test matches the same host as isAdtngUrl, so those URLs also count as known.
  return url!!.lowercase().contains("/ads_videos/") || url.lowercase().contains(".adtng.com/")
}

fun getVimeoHost(): String {
  return "vimeo.com"
}

private fun isSoundcloudUrl(url: String?): Boolean {
  return if (TextUtils.isEmpty(url)) false else url!!.lowercase().contains("soundcloud.com")
}

private fun isSpotifyUrl(url: String?): Boolean {
  return if (TextUtils.isEmpty(url)) false else url!!.lowercase().contains("spotify.com")
}

private fun isXhcdnThumbUrl(url: String?): Boolean {
  if (TextUtils.isEmpty(url)) {
    return false
  }
  // Both substrings must appear, anywhere and in either order.
  return url!!.lowercase().contains("thumb-v") && url.lowercase().contains(".xhcdn.com/")
}

fun resolveUrl(url: String?): String? {
  return AppUtils2.trimToUrl(url)
}

private fun isXnxxPreviewUrl(url: String?): Boolean {
  if (TextUtils.isEmpty(url)) {
    return false
  }
  return url!!.lowercase().contains("xnxx") && url.lowercase().contains("/videopreview/")
}

private fun isYoutubeUrl(url: String?): Boolean {
  return if (TextUtils.isEmpty(url)) false else url!!.lowercase().contains("youtube.com")
}

private fun isXvideosPreviewUrl(url: String?): Boolean {
  if (TextUtils.isEmpty(url)) {
    return false
  }
  return url!!.lowercase().contains("xvideos") && url.lowercase().contains("/videopreview/")
}
