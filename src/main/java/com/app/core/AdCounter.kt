package com.app.core

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Opens and clicks of each ad unit, counted per day in preferences; a new day starts at 0.
 */
object AdCounter {
    private const val PREFS = "com.drasavik.sp_ad_counter"

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    private fun prefs() = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getCount(adId: String): Int = prefs().getInt(today() + "_" + adId, 0)

    /** Adds one for today and returns the new count. */
    @JvmStatic
    @Synchronized
    fun incrementCount(adId: String): Int {
        val count = getCount(adId) + 1
        prefs().edit().putInt(today() + "_" + adId, count).apply()
        return count
    }

    /** Called once per click: the click is counted and today's count returned. */
    @JvmStatic
    fun getClickCount(adId: String): Int = incrementCount(adId)
}
