/*
 * Holds app-wide helpers in one singleton: a cached current process name, a clipboard read that
 * retries on the main handler, a one-time install-version marker in shared preferences, URL and
 * locale checks, and in-memory region and ads flags. getProcessName and getProcessNameFromCmdline
 * share one processName cache, so whichever fills it first decides what both return afterwards.
 * checkRegionAsync runs on TaskRunner's background pool, queries a server under a lock, and on a
 * matching answer sets the verified flag and runs the caller's callback there.
 */
package com.app.core

import android.app.ActivityManager
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Locale
import org.json.JSONObject

object AppUtils2 {

    /**
     * getPendingUrls hands out this same mutable set, so callers change it directly; it has no
     * locking of its own.
     */
    private val pendingUrls = mutableSetOf<String>()

    /**
     * Volatile so a value written inside either synchronized block is seen by the unlocked first
     * check; null or empty means not yet resolved.
     */
    @Volatile
    private var processName: String? = null

    /**
     * Double-checked lazy lookup: API 28 and later ask Application.getProcessName, older releases
     * search running processes by pid. An empty pid result leaves the cache empty, so the lookup
     * runs again next call.
     */
    fun getProcessName(): String? {
        if (TextUtils.isEmpty(processName)) {
            synchronized(AppUtils2::class.java) {
                if (TextUtils.isEmpty(processName)) {
                    processName = if (Build.VERSION.SDK_INT >= 28) {
                        Application.getProcessName()
                    } else {
                        getProcessNameByPid(
                            AppContextHolder.context,
                            Process.myPid()
                        )
                    }
                }
            }
        }
        return processName
    }

    /**
     * Reads /proc/<pid>/cmdline and trims every character at or below a space from both ends, so "
     * app:svc" followed by a NUL becomes "app:svc". Any failure, including readLine returning
     * null, which throws on assignment to the non-null charSequence, falls back to
     * getProcessNameByPid.
     */
    private fun getProcessNameFromCmdline(): String? {
        if (TextUtils.isEmpty(processName)) {
            synchronized(AppUtils2::class.java) {
                if (TextUtils.isEmpty(processName)) {
                    var reader: BufferedReader? = null
                    try {
                        reader =
                            BufferedReader(FileReader(File("/proc/" + Process.myPid() + "/cmdline")))
                        val line = reader.readLine()
                        var charSequence: CharSequence = line
                        //trimProcessName
                        var leftIndex = 0
                        var rightIndex = charSequence.length - 1
                        // Stays -1 while leading characters are skipped; once set, the loop moves
                        // rightIndex left over trailing ones instead.
                        var midIndex = -1
                        while (leftIndex <= rightIndex) {
                            val startChar: Char = charSequence[if (midIndex == -1) leftIndex else rightIndex]
                            val isTrimStart: Boolean = startChar <= ' '
                            if (midIndex == -1) {
                                if (!isTrimStart) {
                                    midIndex = leftIndex
                                } else {
                                    leftIndex++
                                }
                            } else {
                                if (!isTrimStart) {
                                    break
                                }
                                rightIndex--
                            }
                        }
                        // If every character was at or below a space, leftIndex ends past
                        // rightIndex and this yields an empty string.
                        charSequence = charSequence.subSequence(leftIndex, rightIndex + 1)
                        processName = charSequence.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        processName = getProcessNameByPid(
                            AppContextHolder.context,
                            Process.myPid()
                        )
                    } finally {
                        try {
                            reader?.close()
                        } catch (ignored: IOException) {
                            ignored.printStackTrace()
                        }
                    }
                }
            }
        }
        return processName
    }

    /**
     * Empty or missing clip text is retried by posting to the main handler: counts 0, 1 and 2 wait
     * 200 ms, count 3 waits 1000 ms, count 4 calls back with null, about 1.6 s in all. A
     * first-read hit calls back on the caller's thread, later reads on the main handler's thread.
     */
    fun readClipboardText(context: Context, retryCount: Int = 0, callback: (String?) -> Unit) {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val text = clipboardManager.text?.trim()
        if (TextUtils.isEmpty(text)) {
            if (retryCount < 4) {
                val delay = if (retryCount < 3) {
                    200L
                } else {
                    1000L
                }
                TaskRunner.instance.mainHandler.postDelayed({
                    retryClipboard(context, retryCount, callback)
                }, delay)
            } else {
                callback(null)
            }
            return
        }
        callback(text.toString())
        return
    }

    private fun retryClipboard(context: Context, retryCount: Int, callback: (String?) -> Unit) {
        readClipboardText(context, retryCount + 1, callback)
    }

    /**
     * Writes only while the stored value is still the -1 default, so the first call decides it: a
     * nonzero rate-install time stores 599, otherwise AppConfig2.getRetryCount().
     */
    fun saveInstallVersion() {
        val context = AppContextHolder.context
        val sharedPreferences =
            context.getSharedPreferences("com.drasavik.sp_app", Context.MODE_PRIVATE)
        val installVersion =
            sharedPreferences.getInt("com.drasavik.sp.key.install_version", -1)
        if (installVersion == -1) {
            val rateInstallTime =
                context.getSharedPreferences("com.drasavik.sp_rate", Context.MODE_PRIVATE)
                    .getLong("com.drasavik.sp.key.rate_install_time", 0)
            val isCached = rateInstallTime != 0L
            sharedPreferences.edit()
                .putInt(
                    "com.drasavik.sp.key.install_version",
                    if (isCached) 599 else AppConfig2.getRetryCount()
                )
                .apply()
        }
    }

    /**
     * Returns -1 until saveInstallVersion has run once.
     */
    fun getInstallVersion(): Int {
        val context = AppContextHolder.context
        return context.getSharedPreferences("com.drasavik.sp_app", Context.MODE_PRIVATE)
            .getInt("com.drasavik.sp.key.install_version", -1)
    }

    /**
     * Returns an empty string when the process list is null or has no entry with this pid.
     */
    fun getProcessNameByPid(context: Context, pid: Int): String {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = activityManager.runningAppProcesses
        if (processInfos != null) {
            for (processInfo in processInfos) {
                if (processInfo.pid == pid) {
                    return processInfo.processName
                }
            }
        }
        return ""
    }

    /**
     * Case-sensitive prefix check; null gives false.
     */
    fun isHttpUrl(url: String?): Boolean {
        return url?.startsWith("https://") == true || url?.startsWith("http://") == true
    }

    /**
     * Compares only the default locale's country, ignoring case, so en_US and es_US both match.
     */
    fun isUsLocale(): Boolean {
        val locale = Locale.getDefault()
        return "US".equals(locale.getCountry(), true)
    }

    fun evaluateJs(webView: WebView, js: String?) {
        if (js != null) {
            webView.evaluateJavascript(js, null)
        }
    }

    fun trimToUrl(url: String?): String {
        if (url == null) {
            return ""
        }
        var index = url.indexOf("http://", 0)
        if (index < 0) {
            index = url.indexOf("https://", 0)
        }
        return if (index < 0) {
            url
        } else {
            url.substring(index).trim();
        }
    }

    /**
     * Plain in-memory flags, false on every process start and changed only through the setters
     * below.
     */
    private var regionAllowed = false
    private var adsEnabled = false
    private var regionVerified = false

    fun setRegionAllowed(allowed: Boolean) {
        regionAllowed = allowed
    }

    fun isRegionAllowed(): Boolean = regionAllowed

    fun setAdsEnabled(enabled: Boolean) {
        adsEnabled = enabled
    }

    fun isAdsEnabled(): Boolean = adsEnabled

    fun getPendingUrls(): MutableSet<String> = pendingUrls

    /**
     * Substring check of the current process name against AppConfig2's account name; an empty
     * name, as when both lookups fail, always matches.
     */
    fun isCurrentProcessAllowed(): Boolean {
        return AppConfig2.getAccountName().contains(getProcessNameFromCmdline().orEmpty())
    }

    fun setRegionVerified(verified: Boolean) {
        regionVerified = verified
    }

    fun isRegionVerified(): Boolean = regionVerified

    fun checkRegionAsync(onSuccess: Runnable? = null) {
        TaskRunner.instance.runAsync {
            // Locks the AppUtils2 object so overlapping runs read and update the saved request
            // time one at a time.
            synchronized(this) {
                val sp = AppContextHolder.context.getSharedPreferences("com.drasavik.sp_app", Context.MODE_PRIVATE)
                val l = sp.getLong("com.drasavik.sp.key.r_l_time", -1)
                // With no saved time the -1 default makes this the current epoch time plus one, so
                // the first call always passes the hour check.
                val cal = System.currentTimeMillis() - l

                // Asks the server again only when the last answer is older than an hour
                if (cal > 1000 * 60 * 60) {
                    val request = HttpRequest.HttpRequestBuilder().url(StringDecoder.decode("")).build()
                    // Network and JSON errors are swallowed without saving the time, so the next
                    // call asks again.
                    try {
                        val body = HttpClient().newCall(request).execute().body()
                        val s = body?.string()
                        if (s != null) {
                            // Saved before parsing, so a reply that fails to parse or doesn't
                            // match still holds off the next request for an hour.
                            sp.edit()
                                .putLong("com.drasavik.sp.key.r_l_time", System.currentTimeMillis())
                                .apply()
                            val value = JSONObject(s).getString(StringDecoder.decode(""))
                            // Any one of three accepted values sets the flag; other values leave
                            // it as it was, and onSuccess then runs on this background thread.
                            if ((StringDecoder.decode("") == value) || (StringDecoder.decode("") == value) || (StringDecoder.decode("") == value)) {
                                setRegionVerified(true)
                                onSuccess?.run()
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            Unit.INSTANCE
        }
    }
}
