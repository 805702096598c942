/*
 * Probes a remote file before it is downloaded: it sends a one-byte ranged request, follows
 * redirects itself, checks that a usable network is present, compares the server's ETag with the
 * stored one and works out the file's total length. execute() holds a partial wake lock and runs
 * up to three attempts through runInternal, which backs off, picks the URL and calls
 * executeDownload. Each failure becomes a DownloadException status that shouldRetry turns into
 * either another attempt or a terminal 194. The redirect URL, the counters and ignoreEtag live in
 * fields, so they carry over from one attempt to the next within a single instance.
 */
package com.app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.PowerManager
import android.os.WorkSource
import android.text.TextUtils
import android.util.Log
import com.drasavik.lib_download.db.DownloadsDatabase
import com.ixtetro.DownloadRepository
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * Each instance probes one entity; none of its counters is reset between attempts, so limits such
 * as the redirect cap apply to the whole probe rather than to each attempt.
 */
class DownloadThread(downloadEntity: DownloadEntity, private val commander: TaskHandler, private val task: DownloadTask) {

    private val entity: DownloadEntity = downloadEntity

    private var contentType: String? = null
    private var url: URL? = null
    /**
     * Once a redirect has been followed, later attempts start from this target instead of
     * entity.url.
     */
    private var redirectUrl: String? = null
    private var networkInfo: NetworkInfo? = null

    /**
     * Becomes true when the server sends no ETag, or after repeated 412/416 replies; while true,
     * no If-Match header is sent and no ETag comparison is made.
     */
    private var ignoreEtag = false
    /**
     * Incremented on every request in executeDownload and never reset, so the five-request cap
     * covers all attempts together.
     */
    private var redirectCount = 0
    private var rangeErrorCount = 0
    /**
     * Number of failed attempts so far; waitBeforeRetry uses it to choose the back-off delay.
     */
    private var failedCount = 0
    /**
     * Bounds execute's loop at three; shouldRetry resets it to 0 when it switches to ignoring the
     * ETag.
     */
    private var attemptCount = 0

    /**
     * -1 means the total size is unknown; readResponseHeaders fails with 710 if it stays -1 and
     * the reply is not chunked.
     */
    private var contentLength: Long = -1
    private var etag = ""

    /**
     * Used only for timed waits in waitInterval; nothing in this class signals the condition.
     */
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()


    /**
     * Percent-encodes, as UTF-8, each character that isCjkChar accepts and copies all others
     * unchanged; a single BMP ideograph becomes three %XX escapes. On any exception the input is
     * returned as is, so a null input gives back null.
     */
    private fun encodeUrl(u: URL?): URL? {
        var url = u
        try {
            val builder = StringBuilder()
            for (c in u.toString()) {
                if (isCjkChar(c)) {
                    builder.append(URLEncoder.encode(c.toString(), "utf-8"))
                    continue
                }
                builder.append(c)
            }
            url = URL(builder.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return url
    }

    /**
     * Accept-Encoding identity stops the server from compressing the reply, so the length headers
     * count the file's own bytes. If-Match makes the server answer 412 when the stored ETag no
     * longer matches. Range bytes=0-0 asks for a single byte, so a 206 reply carries Content-Range
     * with the total length.
     */
    private fun addRequestHeaders(conn: HttpURLConnection?) {
        if (conn == null) {
            return
        }

        // A User-Agent already set on the connection is kept; the default is added only when none
        // is present.
        if (conn.getRequestProperty("User-Agent") == null) {
            conn.addRequestProperty("User-Agent", userAgent)
        }
        conn.setRequestProperty("Accept-Encoding", "identity")
        //条件请求
        if (!TextUtils.isEmpty(entity.etag) && !ignoreEtag) {
            conn.addRequestProperty("If-Match", entity.etag)
            log("If-Match:" + entity.etag)
        }

        //开始下载的时候，可以先获取ETag，计算出文件长度
        conn.addRequestProperty("Range", "bytes=0-0")
    }

    /**
     * When there is no connection, the stored record's quality is set to 0, then the network is
     * checked again after 3 s and once more after 2 s. If it is still down, this throws 195. If it
     * is back but not on Wi-Fi while entity.networkType is 1, this throws 196. The Wi-Fi rule is
     * applied the same way when the network is up at the start.
     */
    @Throws(DownloadException::class)
    private fun checkNetwork() {
        networkInfo = DownloadRepository.getActiveNetworkInfo2()

        if (networkInfo == null || !networkInfo!!.isConnected) {
            log("network disconnected")
            val database: DownloadDao = downloadDao
            //no network
            val entityLocal: DownloadInfo? = database.getById(entity.id.toLong())
            if (entityLocal != null) {
                entityLocal.quality = 0
                DownloadRepository.saveDownload(database, entityLocal)
            }
            //开始retry
            waitInterval(3000)
            val retryInfo = DownloadRepository.getActiveNetworkInfo2()
            if (retryInfo == null || !retryInfo.isConnected) {
                log("network still disconnected")
                waitInterval(2000)
                val lastInfo = DownloadRepository.getActiveNetworkInfo2()
                if (lastInfo == null || !lastInfo.isConnected) {
                    log("network still disconnected,wait for network")
                    throw DownloadException(195, "waiting_for_network")
                }
                if (ConnectivityManager.TYPE_WIFI != lastInfo.type && entity.networkType == 1) {
                    log("network resume,but the download must continue on wifi")
                    throw DownloadException(196, "queued_for_wifi")
                }
            } else {
                if (ConnectivityManager.TYPE_WIFI != retryInfo.type && entity.networkType == 1) {
                    log("network resume,but the download must continue on wifi")
                    throw DownloadException(196, "queued_for_wifi")
                }
            }
        } else {
            if (ConnectivityManager.TYPE_WIFI != networkInfo!!.type && entity.networkType == 1) {
                log("the download must continue on wifi")
                throw DownloadException(196, "queued_for_wifi")
            }
        }
    }

    /**
     * Clears the record's name field, which readResponseHeaders uses to store the ETag, logs the
     * reason and deletes the partial file. It always throws: 492 if the file cannot be deleted,
     * otherwise 412 with the reason as its message.
     */
    private fun abortDownload(log: String) {
        val database: DownloadDao = downloadDao
        val entityLocal: DownloadInfo? = database.getById(entity.id.toLong())
        if (entityLocal != null) {
            entityLocal.name = null
            DownloadRepository.persistDownload(database, entityLocal)
        }
        log(log)
        if (!TextUtils.isEmpty(entity.filePath)) {
            val file = File(entity.filePath!!)
            if (file.exists() && !file.delete()) {
                throw DownloadException(492, "The file can not be deleted!")
            }
        }
        throw DownloadException(412, log)
    }

    /**
     * Returns the TryResult on success. It returns null when the task was aborted, or after a
     * retryable failure once failedCount has been incremented. It throws 194 when shouldRetry
     * refuses another attempt. Throwables that are not DownloadException are scored as 491.
     */
    private fun runInternal(): TryResult? {
        log("runInternal")
        var result: TryResult? = null
        var finalStatus = 491

        try {
            // This may throw 499 once too many failures have occurred; that exception is caught
            // below and passed to shouldRetry like any other failure.
            waitBeforeRetry()
            try {
                // A redirect target saved by an earlier attempt takes precedence over the entity's
                // original URL.
                url = if (!TextUtils.isEmpty(redirectUrl)) {
                    URL(redirectUrl)
                } else {
                    URL(entity.url)
                }
            } catch (e: MalformedURLException) {
                throw DownloadException(400, e)
            }
            if (task.isAborted) {
                log("Download " + entity.id + " already canceled; skipping")
                return null
            }
            log("Download starting")
            result = executeDownload()
        } catch (throwable: Throwable) {
            val msg = throwable.message
            Log.w("DownloadThread", "Exception for id " + entity.id + ": " + msg, throwable)
            if (throwable is DownloadException) {
                finalStatus = throwable.statusCode
            }
            log("runInternal Throwable:\r\n finalstatus:" + finalStatus + "\r\n"
                    + Log.getStackTraceString(throwable))
            if (!shouldRetry(finalStatus, throwable)) {
                throw DownloadException(194, "stop when try download")
            }
            failedCount++
        }
        return result
    }

    /**
     * Each pass makes one request, because automatic redirects are turned off. 200 or 206 returns
     * the length and ETag state. 301, 302, 303 and 307 replace url and go round the loop again.
     * Other statuses map to exceptions: 404, 412, 416 as 489, 500, 503, or the raw code.
     * IOExceptions become 495. After five requests the result is 497.
     */
    @Throws(DownloadException::class)
    private fun executeDownload(): TryResult? {
        var code: Int
        // The post-increment admits counts 0 through 4, which gives five requests at most for the
        // lifetime of this instance.
        while (redirectCount++ < 5) {
            log("redirectionCount:" + (redirectCount - 1))
            log("request begin at " + System.currentTimeMillis())

            var conn: HttpURLConnection? = null
            try {
                //检查网络
                checkNetwork()
                log("openConnection")

                // Percent-encode CJK characters so that the URL can be opened
                val newUrl = encodeUrl(url)!!

                conn = newUrl.openConnection() as HttpURLConnection
                // Redirects are handled below, so each hop counts against redirectCount and the
                // new target is stored in redirectUrl.
                conn.instanceFollowRedirects = false
                conn.connectTimeout = 20000
                conn.readTimeout = 20000

                log("Actual URL:$newUrl")

                addRequestHeaders(conn)


                code = conn.responseCode
                if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                    log("processResponseHeaders")
                    //status code equal to 200 and 206
                    //更新Etag
                    processResponseHeaders(conn)
                    val contentLength = contentLength
                    val ignoreEtag = ignoreEtag
                    return TryResult(contentLength, ignoreEtag)
                }

                if (307 == code
                    || HttpURLConnection.HTTP_MOVED_PERM == code
                    || HttpURLConnection.HTTP_MOVED_TEMP == code
                    || HttpURLConnection.HTTP_SEE_OTHER == code
                ) {
                    //更新URL
                    val location = conn.getHeaderField("Location")
                    log("redirect:$location")
                    try {
                        url = URL(url, location)
                        redirectUrl = url.toString()
                    } catch (e: MalformedURLException) {
                        throw DownloadException(400, e)
                    }
                    continue
                }

                if (HttpURLConnection.HTTP_NOT_FOUND == code) {
                    throw DownloadException(404, "The server has not found anything matching the requested URI")
                }

                // The stored ETag no longer matches, so the saved ETag and the partial file are
                // discarded before throwing 412; on a later attempt the new ETag can then be
                // stored.
                if (HttpURLConnection.HTTP_PRECON_FAILED == code) {
                    val database: DownloadDao = downloadDao
                    val entityLocal: DownloadInfo? = database.getById(entity.id.toLong())
                    if (entityLocal != null) {
                        entityLocal.name = null
                        DownloadRepository.persistDownload(database, entityLocal)
                    }
                    if (!TextUtils.isEmpty(entity.filePath)) {
                        val file = File(entity.filePath!!)
                        if (file.exists() && !file.delete()) {
                            throw DownloadException(492, "The file can not be deleted")
                        }
                    }

                    throw DownloadException(412, "The precondition given in one or more of the request header fields evaluated to false when it was tested on the server")
                }

                // Treated like 412 but reported as 489, and shouldRetry counts both statuses
                // together.
                if (416 == code) {
                    val database: DownloadDao = downloadDao
                    val entityLocal: DownloadInfo? = database.getById(entity.id.toLong())
                    if (entityLocal != null) {
                        entityLocal.name = null
                        DownloadRepository.persistDownload(database, entityLocal)
                    }
                    if (!TextUtils.isEmpty(entity.filePath)) {
                        val file = File(entity.filePath!!)
                        if (file.exists() && !file.delete()) {
                            throw DownloadException(492, "The file can not be deleted!")
                        }
                    }
                    throw DownloadException(489, "Requested range not satisfiable")
                }

                if (HttpURLConnection.HTTP_INTERNAL_ERROR == code) {
                    val reason = conn.responseMessage
                    throw DownloadException(500, reason)
                }
                if (HttpURLConnection.HTTP_UNAVAILABLE == code) {
                    val reason = conn.responseMessage
                    throw DownloadException(503, reason)
                }

                val error = "Unhandled HTTP response: $code"
                throw DownloadException(code, error)
            } catch (e: IOException) {
                log("executeDownload " + Log.getStackTraceString(e))
                throw DownloadException(495, e)
            } finally {
                log("disconnect connection")
                executor.execute(Runnable {
                    if (null != conn) {
                        conn!!.disconnect()
                    }
                    log("disconnect connectioned")
                })
            }
        }

        log("Too many redirects")
        throw DownloadException(497, "Too many redirects")
    }

    private fun log(msg: String) {
        DownloadLog.logDownload(msg, entity.id.toLong())
    }

    /**
     * The interceptor can force a retry for any status. 412 and 489 always retry; on the third
     * such error, ignoreEtag is switched on and attemptCount reset. For example, three 412
     * attempts leave attemptCount at 0, then execute raises it to 1, which allows two more
     * attempts without If-Match. 497 and 710 stop, and every other status retries.
     */
    private fun shouldRetry(finalStatus: Int, e: Throwable): Boolean {
        if (InterceptorRegistry2.INSTANCE.handleError(entity, finalStatus, e)) {
            return true
        }
        when (finalStatus) {
            412, 489 -> if (++rangeErrorCount > 2) {
                if (!ignoreEtag) {
                    ignoreEtag = true
                    attemptCount = 0
                }
            }
            497 -> return false
            710 -> {
                //无法知道长度的资源，直接返回失败即可
                return false
            }
            else -> return true
        }
        return true
    }

    /**
     * Uses the entity's own user agent when it has one, otherwise a fixed mobile-browser string.
     */
    private val userAgent: String?
        get() {
            var userAgent = entity.userAgent
            if (userAgent == null) {
                userAgent = "Mozilla/5.0 (Linux; Android 7.1.2; Nexus 5 Build/NJH47F; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/60.0.3112.78 Mobile Safari/537.36"
            }
            return userAgent
        }

    /**
     * Besides ideographs, this also accepts the General Punctuation and Halfwidth/Fullwidth
     * blocks, so for example an en dash or a fullwidth letter is encoded as well.
     */
    private fun isCjkChar(c: Char): Boolean {
        val block = Character.UnicodeBlock.of(c)
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }

    /**
     * Order matters: the headers set contentType, the ETag state and contentLength before
     * saveProgress stores them, and the final network check can still throw 195 or 196 after a
     * good reply.
     */
    @Throws(DownloadException::class)
    private fun processResponseHeaders(conn: HttpURLConnection) {
        readResponseHeaders(conn)
        saveProgress()
        checkNetwork()
    }

    /**
     * Reads the instance-length from the Content-Range header of the server response.
     *
     * @param conn the HTTP connection
     * @return the Content-Range header instance-length, or -1 if the header is missing or can't be parsed
     */
    private fun parseInstanceLength(conn: HttpURLConnection?): Long {
        // For "bytes 0-0/1048576", splitting on "/" gives "1048576", which is returned as 1048576.
        if (null == conn) {
            return -1
        }
        val range = conn.getHeaderField("Content-Range") ?: return -1

        // format is Content-Range: bytes (unit first byte pos) - (last byte pos)/(instance-length)
        val parts = range.split("/".toRegex()).toTypedArray()
        if (parts.size >= 2) {
            try {
                // may be '*', which won't parse as a long
                return parts[1].toLong()
            } catch (e: NumberFormatException) {
                Log.e("TryConnectTask", String.format("parse instance length failed with %s", range))
            }
        }

        return -1
    }

    /**
     * Logs every header, then applies the rules in order. A text/html reply is reported as 195. A
     * missing server ETag aborts if one is stored, otherwise ETags are ignored from then on. A
     * first ETag is saved into the record's name, and a different one aborts. The size is then
     * resolved, and the method fails with 710 if it stays unknown.
     */
    @Throws(DownloadException::class)
    private fun readResponseHeaders(conn: HttpURLConnection?) {
        if (null == conn) {
            return
        }
        log("readResponseHeaders")
        val headers = conn.headerFields
        for ((key, value) in headers) {
            for (valueItem in value) {
                log("$key:$valueItem")
            }
        }

        contentType = DownloadUtils.normalizeMimeType(conn.contentType)
        if ("text/html" == contentType) {
            throw DownloadException(195, "waiting_for_network")
        }

        val etag = conn.getHeaderField("ETag")
        if (TextUtils.isEmpty(etag)) {
            if (!TextUtils.isEmpty(entity.etag)) {
                //本地数据库里有ETag,而服务器返回的ETag没有了
                abortDownload("ETag from server is null")
            }
            ignoreEtag = true
        }
        DownloadLog.logLoad("DownloadThread ETag:$etag ,ignoreETag:$ignoreEtag")

        if (!ignoreEtag) {
            if (TextUtils.isEmpty(entity.etag)) {
                val database: DownloadDao = downloadDao
                val entityLocal: DownloadInfo? = database.getById(entity.id.toLong())
                if (entityLocal != null) {
                    entityLocal.name = etag
                    DownloadRepository.persistDownload(database, entityLocal)
                }
            } else {
                if (!DownloadUtils.isSameEtag(entity.etag, etag)) {
                    abortDownload("ETag from server is not equal to the etag in database")
                }
            }
        }

        contentLength = parseInstanceLength(conn)
        // A 200 reply means the server ignored the Range header and sent the whole file, so
        // Content-Length is the full size; the response code is the one already read, with no new
        // request.
        if (-1L == contentLength && HttpURLConnection.HTTP_OK == conn.responseCode) {
            contentLength = conn.getHeaderField("Content-Length")?.toLongOrNull() ?: -1L
        }

        var transferEncoding = conn.getHeaderField("Transfer-Encoding")
        val isChunked = null != transferEncoding && transferEncoding.contains("chunked", true)
        // A chunked reply is let through with length -1; otherwise the partial file is removed and
        // 710 is thrown, a status that shouldRetry never retries.
        if (-1L == contentLength && !isChunked) {
            if (!TextUtils.isEmpty(entity.filePath)) {
                val file = File(entity.filePath!!)
                if (file.exists() && !file.delete()) {
                    throw DownloadException(492, "The file can not be deleted!")
                }
            }
            throw DownloadException(710, "can't know size of download, giving up")
        }
    }

    /**
     * Waits before retrying a failed download.
     *
     * @throws DownloadException if there were too many retries.
     */
    private fun waitBeforeRetry() {
        // Delays by failedCount: 1 gives 2 s, 2 gives 4 s, 3 to 16 give 8 s, 17 to 19 give 60 s,
        // and 20 or more throw 499 with no wait.
        if (failedCount > 0) {
            log("numFailed:$failedCount")

            //适当等待重新请求
            val waitTime = when {
                failedCount < 3 -> {
                    (1 shl failedCount) * 1000L
                }
                failedCount <= 16 -> {
                    8000L
                }
                failedCount <= 19 -> {
                    60000L
                }
                else -> {
                    log("This download couldn't be completed because there were too many retries")
                    throw DownloadException(499, "This download couldn't be completed because there were too many retries")
                }
            }
            waitInterval(waitTime)
        }
    }

    /**
     * Stores contentType in thumbUrl and contentLength in lastModified on the record; name is
     * overwritten only when the etag field is non-empty.
     */
    private fun saveProgress() {
        val database = downloadDao
        val entityLocal = database.getById(entity.id.toLong())
        if (entityLocal != null) {
            if (!TextUtils.isEmpty(etag)) {
                entityLocal.name = etag
            }
            if (!TextUtils.isEmpty(contentType)) {
                entityLocal.thumbUrl = contentType
            }
            if (entityLocal.lastModified != contentLength) {
                entityLocal.lastModified = contentLength
            }
            DownloadRepository.saveDownload(database, entityLocal)
        }
    }

    /**
     * await releases the lock while waiting, so this behaves as a timed sleep; an interruption or
     * any other exception is printed and the method returns early.
     */
    private fun waitInterval(interval: Long) {
        try {
            lock.lock()
            log("wait interval:$interval")
            condition.await(interval, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    /**
     * The public entry point. An aborted task returns null, and no network throws 194 at once,
     * without retrying. A partial wake lock with an empty WorkSource is held across all attempts
     * and always released. Attempts run until one yields a TryResult or attemptCount reaches 3; a
     * 194 thrown by runInternal passes through to the caller.
     */
    @Throws(DownloadException::class)
    fun execute(): TryResult? {
        var tryResult: TryResult? = null
        if (task.isAborted) {
            log("try download " + entity.id + " canceled; skipping")
            return null
        }
        val networkInfo = DownloadRepository.getActiveNetworkInfo2()
        if (null == networkInfo || !networkInfo.isConnected) {
            throw DownloadException(194, "no network")
        }

        val powerManager = AppContextHolder.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        var wakeLock: PowerManager.WakeLock? = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DownloadThread:")
        try {
            wakeLock!!.setWorkSource(WorkSource())
            wakeLock.acquire()
            // 尝试重连3次
            while (tryResult == null && attemptCount < 3) {
                tryResult = runInternal()
                attemptCount++
                if (task.isAborted) {
                    return null
                }
            }
        } finally {
            if (wakeLock != null) {
                wakeLock.release()
                wakeLock = null
            }
        }
        return tryResult
    }

    /**
     * Shared by every instance: the single-thread executor closes connections one at a time in
     * submission order, and the DAO is fetched once when the companion is first used.
     */
    companion object {
        private val executor = Executors.newSingleThreadExecutor()

        private val downloadDao: DownloadDao = DownloadsDatabase.instance.downloadDao()

    }
}
