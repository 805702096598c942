/*
 * Downloads one task's file over HTTP into the task's path, repeating attempts until handleError
 * reports that no retry is wanted. run() checks that the task is unfinished and that a network is
 * active, then holds a partial wake lock and loops runInternal. Each attempt builds a fresh
 * DownloadState, lets executeDownload follow up to five redirects, and streams the body through
 * transferData and copyStream into the file opened for append. Every failure becomes a
 * DownloadException code, which handleError maps to a stored status and a retry decision;
 * numFailed and deleteCount carry over between attempts. Progress, speed and status go to the
 * shared downloadDao row through DownloadRepository.saveDownload.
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
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.Character.UnicodeBlock
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * One instance serves one task and keeps its counters across retries, so a new instance starts
 * with no backoff and no deletion count.
 */
class DownloadThread2(private val task: DownloadEntity) : Runnable {

    /**
     * Counts restarts from an empty file, such as deletions after 412, 489 or 498. runInternal
     * gives up with 702 once this passes 20.
     */
    private var deleteCount = 0
    private val application = AppContextHolder.getApplication()
    /**
     * Counts failures in the 400/495/500/503 group of handleError and sets the applyRetryBackoff
     * delay. copyStream sets it back to 0 each time a response body is accepted.
     */
    private var numFailed = 0
    private val storageHelper = StorageHelper
    /**
     * lock and condition are used only by waitInterval as a timed sleep. Nothing in this class
     * signals the condition, so each wait ends on its timeout or on an exception.
     */
    private lateinit var lock: ReentrantLock
    private lateinit var condition: Condition
    private val downloadManager = DownloadRepository
    /**
     * The three timing lists are filled only while DownloadLog.isTimeEnabled(). copyStream
     * averages and clears them every 50 chunks.
     */
    private val transferNanos = mutableListOf<Long>()
    private val readNanos = mutableListOf<Long>()
    private val writeNanos = mutableListOf<Long>()
    private var networkInfo: NetworkInfo? = null
    /**
     * Set to a new DownloadState at the start of each attempt. handleError and updateFinalStatus
     * read its lastUrl with !!, so they expect an attempt to have got past the constructor.
     */
    private var currentState: DownloadState? = null

    init {
        lock = ReentrantLock()
        condition = lock.newCondition()
    }



    /**
     * Builds the request headers for one attempt. A null state adds nothing, not even the
     * User-Agent.
     */
    private fun addRequestHeaders(state: DownloadState?, request: HttpRequest.HttpRequestBuilder) {
        if (state == null) return
        request.addHeader("User-Agent", getUserAgent());
        request.addHeader("connection", "keep-alive");
        // identity encoding keeps the body byte-for-byte equal to the file, so file length can
        // serve as the Range offset.
        request.addHeader("Accept-Encoding", "identity");

        // Only set by setupDestinationFile2 when a non-empty partial file exists with a known task
        // etag.
        if (state.continuingDownload) {
            val etag = state.etag
            if (etag != null) {
                // If the server's entity no longer matches this validator, the server answers 412.
                // The 412 branch of executeDownload then deletes the partial file.
                request.addHeader("If-Match", etag)
                log("If-Match:" + state.etag + ",start from:" + state.currentBytes)
            }
            // Asks for everything from the current file length onward. For example, 1048576 bytes
            // on disk gives "bytes=1048576-".
            request.addHeader("Range", "bytes=" + state.currentBytes + "-");
        }
    }


    /**
     * The task's own agent wins. The fixed mobile browser string is used only when task.userAgent
     * is null.
     */
    private fun getUserAgent(): String {
        return task.userAgent
            ?: "Mozilla/5.0 (Linux; Android 7.1.2; Nexus 5 Build/NJH47F; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/60.0.3112.78 Mobile Safari/537.36";
    }


    /**
     * Blocks for at most about five seconds in total while the network is down. It checks once,
     * waits 3000 ms and checks again, then waits 2000 ms and checks a last time. If the network is
     * still down, it throws 195 (waiting_for_network). A connection that is not Wi-Fi, while
     * task.networkType is 1, throws 196 at whichever check first sees it. It is called before each
     * request, after the headers are read, and for every chunk written.
     */
    @Throws(DownloadException::class)
    private fun checkNetwork() {
        // The first check reads NetworkHelper, while the rechecks below read
        // downloadManager.getActiveNetworkInfo2().
        val zt = NetworkHelper.getInstance()!!
        val info = zt.getNetworkInfo()
        networkInfo = info
        if (info == null || !info.isConnected) {
            log("network disconnected")
            // Zeroes the stored quality, the column updateSpeed uses for speed, so a stalled
            // download does not keep showing its last rate.
            downloadDao.getById(task.id)?.also {
                it.quality = 0
                DownloadRepository.saveDownload(downloadDao,it)
            }

            waitInterval(3000)
            val info1 = downloadManager.getActiveNetworkInfo2()
            if (info1 == null || !info1.isConnected) {
                log("network still disconnected")
                waitInterval(2000)
                val info2 = downloadManager.getActiveNetworkInfo2()
                if (info2 == null || !info2.isConnected) {
                    log("network still disconnected,wait for network")
                    throw DownloadException(195,"waiting_for_network");
                } else if (ConnectivityManager.TYPE_WIFI != info2.type && task.networkType == 1) {
                    log("network resume,but the download must continue on wifi")
                    throw DownloadException(196,"queued_for_wifi");
                }
            } else if (ConnectivityManager.TYPE_WIFI != info1.type && task.networkType == 1) {
                log("network resume,but the download must continue on wifi")
                throw DownloadException(196,"queued_for_wifi");
            }
        } else if (ConnectivityManager.TYPE_WIFI != info.type && task.networkType == 1) {
            log("the download must continue on wifi")
            throw DownloadException(196,"queued_for_wifi");
        }
    }

    /**
     * Turns a status read by the caller into an exception: 193 logs a pause by the owner, and 100
     * logs a cancel. The monitor on task only orders this with other code that also locks task,
     * because the status value has already been read.
     */
    @Throws(DownloadException::class)
    private fun checkPauseOrCancel(status: Int) {
        synchronized(task) {
            if (status == 193) {
                log("download paused by owner")
                throw DownloadException(193, "download paused by owner")
            }
            if (status == 100) {
                log("download canceled")
                throw DownloadException(100, "download canceled")
            }
        }
    }

    /**
     * Stores 200 before the empty finish hook. updateStatus also stamps totalSize with the current
     * time for this code.
     */
    private fun finishDownload() {
        updateStatus(200)
        onDownloadFinished()
        log("Download finished ")
    }


    /**
     * Performs one request cycle for an attempt: reset the per-request fields, decide between
     * resume and fresh start, then request, redirect or fail by response code. It returns normally
     * only after the body is fully written, or when nothing is left to fetch.
     */
    @Throws(DownloadException::class)
    private fun executeDownload(state: DownloadState) {
        // reset must come first, because setupDestinationFile2 may set contentLength again from
        // task.expectedSize for a resume.
        state.reset();

        setupDestinationFile2(state);
        // totalBytes starts as task.expectedSize. For example, a 5000-byte file with expectedSize
        // 5000 skips the network entirely, and runInternal still records 200.
        if (state.currentBytes == state.totalBytes) {
            log("Skipping initiating request for download " + task.id +
                    "; already completed");
            return;
        }
        // Redirects are followed by hand below, so that each hop is counted and recorded in
        // lastUrl.
        val client = HttpClient.Builder()
            .followRedirects(false)
            .build();

        log("Original url:" + state.originalUrl)

        // Post-increment: the body runs with counts 0 to 4, so at most five requests are made. The
        // sixth test sees 5 and falls through to 497.
        while (state.redirectCount++ < 5) {
            log("redirectionCount:" + (state.redirectCount - 1))
            val startTimems = System.currentTimeMillis()
            log("request begin at " + startTimems)
            try {
                // Every hop, redirects included, first passes the network and Wi-Fi checks.
                checkNetwork();
                val builder = HttpRequest.HttpRequestBuilder()
                    .url(encodeUrl(state.currentUrl))
                    .get()

                log("openConnection")
                log("Actual URL:" + state.currentUrl)
                addRequestHeaders(state, builder);
                val call = client.newCall(builder.build())
                val rspns = call.execute()
                val httpCode = rspns.getResponseCode()
                val endTimems = System.currentTimeMillis()
                log("response at " + endTimems + ",the request cost " + (endTimems - startTimems) + " milliseconds, responseCode:" + httpCode)
                when (httpCode) {
                    HttpURLConnection.HTTP_OK -> {
                        // A full 200 reply to a Range request means the offset was not honoured,
                        // so appending would corrupt the file.
                        if (state.continuingDownload) {
                            // On a resumed request, an HTML body is reported as waiting for
                            // network and keeps the partial file. Any other full reply deletes the
                            // partial file and throws 489, which handleError retries from scratch.
                            if ("text/html" == EtagValidator.normalize(rspns.headers.get("Content-Type"))) {
                                throw DownloadException(
                                    195, "waiting_for_network"
                                );
                            }
                            if (!TextUtils.isEmpty(task.path)) {
                                val file = File(task.path)
                                if (file.exists()) {
                                    if (!file.delete()) {
                                        throw DownloadException(
                                            492,
                                            "The file can not be deleted!"
                                        );
                                    }
                                }
                            }
                            throw DownloadException(
                                489, "Expected partial, but received OK"
                            );
                        }
                        log("processResponseHeaders")
                        // Headers are processed only on a fresh 200. A 206 keeps the size and
                        // validator set by setupDestinationFile2.
                        processResponseHeaders(state, rspns);
                        transferData(state, rspns, HttpURLConnection.HTTP_OK);
                        return;
                    }
                    HttpURLConnection.HTTP_PARTIAL -> {
                        // A partial reply to a request that sent no Range header cannot be placed
                        // in the file, so the file is dropped and the attempt restarts through
                        // 489.
                        if (!state.continuingDownload) {
                            if (!TextUtils.isEmpty(task.path)) {
                                val file = File(task.path)
                                if (file.exists()) {
                                    if (!file.delete()) {
                                        throw DownloadException(
                                            492,
                                            "The file can not be deleted!"
                                        );
                                    }
                                }
                            }
                            throw DownloadException(
                                489, "Expected OK, but received partial"
                            );
                        }
                        transferData(state, rspns, HttpURLConnection.HTTP_PARTIAL);
                        return;
                    }
                    HttpURLConnection.HTTP_MOVED_PERM,
                    HttpURLConnection.HTTP_MOVED_TEMP,
                    HttpURLConnection.HTTP_SEE_OTHER,
                    307 -> {
                        val location = rspns.headers.get("Location")
                        log("redirect:" + location)
                        try {
                            if (location == null) throw MalformedURLException("no Location header")
                            state.currentUrl = URL(URL(state.currentUrl), location).toString()
                            // Falling out of the when statement continues the loop with the new
                            // URL. lastUrl keeps the latest hop for handleError to store on pause.
                            state.lastUrl = state.currentUrl.toString()
                        } catch (e: MalformedURLException) {
                            throw DownloadException(400, e)
                        }
                    }
                    // 503 and 500 keep their own codes, which handleError counts toward numFailed
                    // with backoff.
                    HttpURLConnection.HTTP_UNAVAILABLE -> {
                        throw DownloadException(
                            HttpURLConnection.HTTP_UNAVAILABLE,
                            rspns.getMessage()
                        );
                    }
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                        throw DownloadException(
                            HttpURLConnection.HTTP_INTERNAL_ERROR,
                            rspns.getMessage()
                        );
                    }
                    // An offset past the server's end leaves the partial file useless. It is
                    // deleted, and 489 restarts the download from zero.
                    416 -> {
                        if (!TextUtils.isEmpty(task.path)) {
                            val file = File(task.path)
                            if (file.exists()) {
                                if (!file.delete()) {
                                    throw DownloadException(
                                        492,
                                        "The file can not be deleted!"
                                    );
                                }
                            }
                        }
                        throw DownloadException(
                            489, "Requested range not satisfiable"
                        );
                    }
                    404 -> {
                        throw DownloadException(404, "The server has not found anything matching the requested URI");
                    }
                    // Reached when the If-Match validator from addRequestHeaders no longer
                    // matches. The stale partial file is deleted before 412 is thrown.
                    412 -> {
                        if (!TextUtils.isEmpty(task.path)) {
                            val file = File(task.path)
                            if (file.exists()) {
                                if (!file.delete()) {
                                    throw DownloadException(
                                        492,
                                        "The file can not be deleted"
                                    );
                                }
                            }
                        }
                        throw DownloadException(
                            412,
                            "The precondition given in one or more of the request header fields evaluated to false when it was tested on the server"
                        );
                    }
                    else -> {
                        throw DownloadException(
                            httpCode, "Unhandled HTTP response: " + httpCode
                        );
                    }
                }

            } catch (e: IOException) {
                log("executeDownload " + Log.getStackTraceString(e))
                throw DownloadException(495, e)
            }
        }
        log("Too many redirects")
        throw DownloadException(497, "Too many redirects");

    }
    /**
     * Percent-encodes the CJK and full-width characters of the URL.
     */
    private fun encodeUrl(url: String?): String {
        // Walks the string one char at a time and replaces each char matched by isCjkChar with its
        // UTF-8 percent escape. For example, "中" becomes "%E4%B8%AD". ASCII, including existing
        // "%xx" escapes, is copied unchanged, so encoded URLs are not encoded twice.
        var ret: String
        try {
            val str = url.toString()
            val encodedURL = StringBuilder()
            var i = 0
            val length: Int = str.length
            while (i < length) {
                val charAt = str[i]
                if (isCjkChar(charAt)) {
                    encodedURL.append(URLEncoder.encode(charAt.toString(), "utf-8"))
                } else {
                    encodedURL.append(charAt)
                }
                i++
            }
            ret = encodedURL.toString()
        } catch (e: Exception) {
            // If encoding throws, the URL is returned as given, or an empty string for null.
            e.printStackTrace()
            ret = if (url == null) "" else url
        }
        return ret
    }

    /**
     * Matches by Unicode block: the main CJK ideograph blocks, CJK symbols, general punctuation
     * such as curly quotes and dashes, and the half- and full-width forms.
     */
    private fun isCjkChar(input: Char): Boolean {
        val block = UnicodeBlock.of(input)
        return block === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block === UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block === UnicodeBlock.GENERAL_PUNCTUATION || block === UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block === UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }

    /**
     * Returns whether the download should be retried for the given status.
     */
    private fun handleError(
        finalStatus: Int,
        e: Throwable
    ): Boolean {
        // Decides what a failed attempt leaves behind and whether run() loops again. finalStatus
        // may be replaced by the status stored in the row, and needRetry says whether runInternal
        // returns true.
        var finalStatus = finalStatus
        var needRetry = true
        // RetryPolicy2 can claim any error first. In that case the attempt is retried with no
        // counters, status or delete changes made here.
        if (RetryPolicy2.handleError(task, finalStatus, e)) {
            return true
        }
        when (finalStatus) {
            // A pause keeps the last redirect URL in the mimeType column and returns without
            // updateFinalStatus, so the paused status is left as the owner set it.
            193 -> {
                if (!TextUtils.isEmpty(currentState!!.lastUrl)) {
                    downloadDao.getById(task.id)?.also {
                        it.mimeType = currentState!!.lastUrl
                        DownloadRepository.saveDownload(downloadDao, it)
                    }
                }
                return false
            }
            198 -> {
                // 198 is stored as 194 with no retry.
                onRetry()
                finalStatus = 194
                needRetry = false
            }
            400, 495, 500, 503 -> {
                // Reads the task's live status first. A cancel (100) is carried into finalStatus,
                // and a pause (193) is handled as in the 193 branch. Otherwise the stored quality
                // is zeroed and the failure counted.
                var speed = task.queryStatus(task.id)
                if (speed == 100) {
                    finalStatus = speed
                } else if (speed == 193) {
                    if (!TextUtils.isEmpty(currentState!!.lastUrl)) {
                        downloadDao.getById(task.id)?.also {
                            it.mimeType = currentState!!.lastUrl
                            DownloadRepository.saveDownload(downloadDao, it)
                        }
                    }
                    return false
                }

                downloadDao.getById(task.id)?.also {
                    it.quality = 0
                    DownloadRepository.saveDownload(downloadDao,it)
                }

                // From the third counted failure, 197 is stored but needRetry stays true.
                // applyRetryBackoff then sleeps 8000 ms, and finally 60000 ms, until the twentieth
                // failure throws 499.
                if (++numFailed > 2) {
                    finalStatus = 197
                }
            }
            412 -> {
                // 412 counts as a deletion and retries. Its 192 status falls into
                // updateFinalStatus's else branch, so no row change is made.
                deleteCount++
                onRetry()
                finalStatus = 192
            }
            489 -> {
                // 489 counts as a deletion and retries. The file has already been removed where
                // the error was thrown.
                deleteCount++
                onRetry()
            }
            492 -> {
                // 492 means the file could not be deleted or written. It is stored as 194 and not
                // retried.
                onRetry()
                finalStatus = 194
                needRetry = false
            }
            195 -> {
                // Losing the network ends this run as 194 with no retry, unlike 196, which is
                // stored as 196 itself.
                finalStatus = 194
                needRetry = false
            }
            196 -> needRetry = false
            // Both end with no status update and no retry.
            403, 404 -> return false
            497 -> {
                // Too many redirects is stored as 194 without retry.
                onRetry()
                finalStatus = 194
                needRetry = false
            }
            498 -> {
                // A file removed during writing is counted and retried. 498 itself is not stored.
                deleteCount++
            }
            499 -> {
                // 499 comes from applyRetryBackoff after too many counted failures. It is stored
                // as 194 with no retry.
                onRetry()
                finalStatus = 194
                needRetry = false
            }
            700 -> {
                // Deletes the file and retries. If the file cannot be deleted, the task stops as
                // 194 instead.
                val file = File(task.path)
                if (file.exists() && !file.delete()) {
                    finalStatus = 194
                    needRetry = false
                } else {
                    deleteCount++
                }

                onRetry()
            }
            701 -> {
                onRetry()
                finalStatus = 100
                needRetry = false
            }
            else -> {
                // Every other code, including 491, 702 and 705, stops as 194 without retry.
                finalStatus = 194
                needRetry = false
            }
        }
        if (finalStatus == 100)//如果被cancel了，就不updateStatus了
            return false;
        updateFinalStatus(finalStatus)
        return needRetry
    }

    /**
     * Writes terminal statuses into the row's speed field, for example 197 after the third
     * failure. For 700 and 701 it instead clears the downloaded byte count. Any other code leaves
     * the row unchanged. Every write also zeroes quality.
     */
    private fun updateFinalStatus(finalStatus: Int) {
        log("finalStatus:" + finalStatus)
        var needUpdate = false
        downloadDao.getById(task.id)?.also {
            when (finalStatus) {
                193,
                194,
                196,
                197,
                200 -> {
                    it.speed = finalStatus
                    // For a pause, the last redirect URL is kept in mimeType, matching
                    // handleError's 193 branch.
                    if (finalStatus == 193){
                        //用户手动暂停
                        if (!TextUtils.isEmpty(currentState!!.lastUrl)) {
                            it.mimeType = currentState!!.lastUrl
                        }
                    }
                    needUpdate = true
                }
                700,
                701 -> {
                    it.downloadedBytes = 0L
                    needUpdate = true
                }
                else -> {
                    needUpdate = false
                }
            }

            if (needUpdate) {
                it.quality = 0
                DownloadRepository.saveDownload(downloadDao,it)
            }
        }
    }

    /**
     * Sleeps before a retry according to numFailed. 1 gives 2000 ms, 2 gives 4000 ms, 3 to 16 give
     * 8000 ms, and 17 to 19 give 60000 ms. 20 or more throws 499, which runInternal catches and
     * handleError stores as 194.
     */
    private fun applyRetryBackoff() {
        if (numFailed > 0) {
            log("numFailed:" + numFailed)
            var sleepTime: Long
            if (numFailed < 3) {
                // 1 shl 1 is 2, so the first failure waits 2 × 1000 = 2000 ms.
                sleepTime = (1 shl numFailed) * 1000L
            } else if (numFailed <= 16) {
                sleepTime = 8000
            } else if (numFailed > 19) {
                log("This download couldn't be completed because there were too many retries")
                throw DownloadException(
                    499,
                    "This download couldn't be completed because there were too many retries"
                )
            } else {
                sleepTime = 60000
            }
            waitInterval(sleepTime)
        }
    }

    /**
     * Sleeps by a timed await on the condition. Any exception, an interrupt included, is printed
     * and swallowed, so the caller goes on as if the full interval had passed.
     */
    private fun waitInterval(timeInterval: Long) {
        try {
            lock.lock()
            log("wait interval:$timeInterval")
            condition.await(timeInterval, TimeUnit.MILLISECONDS)
        } catch (e1: Exception) {
            e1.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    @Throws(
        DownloadException::class
    )
    /**
     * Runs when the body stream ends. It saves the byte count, then checks the total against the
     * expected length.
     */
    private fun handleEndOfStream(
        state: DownloadState?
    ) {
        log("handleEndOfStream")
        if (state == null) return
        downloadDao.getById(task.id)?.also {
            // When the size was unknown (-1), the bytes received are stored as the total in the
            // lastModified column.
            it.downloadedBytes = state.currentBytes
            if (state.contentLength == -1L) {
                it.lastModified = state.currentBytes
            }
            log("handleEndOfStream updateDownloads2DB :c=" + it.downloadedBytes + " t=" + it.lastModified)
            DownloadRepository.saveDownload(downloadDao,it)
        }

        if (state.contentLength != -1L) {
            // A short body fails the attempt. For example, contentLength 10000 with currentBytes
            // 9000 and a known etag throws 495, and the retry resumes at byte 9000. With no etag
            // the file is deleted and 489 restarts from zero.
            if (state.currentBytes != state.contentLength) {
                log("the download finish,but the length don't match ")
                log(
                    ("Not match detail: state.mCurrentBytes is " + state.currentBytes +
                            ", state.mContentLength is " + state.contentLength +
                            ", state.mTotalBytes is " + state.totalBytes)
                )
                if (isUnresumable(state)) {
                    if (!TextUtils.isEmpty(task.path)) {
                        val file = File(task.path)
                        if (file.exists()) {
                            if (!file.delete()) {
                                throw DownloadException(
                                    492,
                                    "The file can not be deleted!"
                                );
                            }
                        }
                    }
                    throw DownloadException(
                        489,
                        "mismatched content length; unable to resume"
                    )
                } else {
                    throw DownloadException(
                        495,
                        "closed socket before end of file"
                    )
                }
            }
        }
        log("download complete")
    }


    /**
     * Return if the downloading data is unresumable.
     */
    private fun isUnresumable(state: DownloadState?): Boolean {
        // True when some bytes exist but no validator is known. For example, 4096 bytes with an
        // empty etag cannot be resumed, while 0 bytes is never treated as unresumable.
        return state != null && state.currentBytes > 0 && TextUtils.isEmpty(state.etag)
    }

    /**
     * Transfers data from the InputStream `entityStream` to the output file.
     */
    @Throws(DownloadException::class)
    private fun transferData(
        state: DownloadState?,
        response: HttpResult,
        status: Int
    ) {

        log("transferData")
        if (state == null) return
        // Opens the body and the file, hands both to copyStream, and closes them whatever happens.
        var descriptor: FileDescriptor? = null
        var dataFile: FileOutputStream? = null
        var entityStream: InputStream? = null

        try {
            try {
                // Failing to get the body is a network-type error (495), so it is retried with
                // backoff.
                entityStream = response.body!!.inputStream()
            } catch (ex: Exception) {
                throw DownloadException(
                    495, ex
                )
            }
            try {
                // Append mode places new bytes after the existing partial content, which is where
                // the Range request asked the server to start.
                dataFile = FileOutputStream(state.filename, true)
                descriptor = dataFile.fd
                log("state.filename:" + state.filename)
            } catch (ex: IOException) {
                log("create file error :" + state.filename)
                throw DownloadException(
                    492, ex
                )
            }

            copyStream(state, entityStream!!, dataFile, status)
        } finally {
            try {
                try {
                    // flush and sync push the bytes to storage before close, so the file length
                    // seen by the next attempt matches what was written.
                    dataFile?.flush()
                    descriptor?.sync()
                } finally {
                    dataFile?.close()
                }
                log("close stream :" + state.filename)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val finalInputStream = entityStream

            // The input stream is closed on the shared single-thread executor, so this method
            // returns without waiting for the close.
            executor.execute(Runnable {
                try {
                    finalInputStream?.close()
                    log("inputStream closed")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            })

        }

    }

    /**
     * Called after a successful completion to take any necessary action on the downloaded file.
     */
    private fun onDownloadFinished() {}

    /**
     * Adds up the samples that copyStream divides by the list size to get an average.
     */
    private fun sumNanos(list: MutableList<Long>): Long {
        var sum = 0L
        for (item in list) {
            sum = sum + item
        }
        return sum
    }

    @Throws(Exception::class)
    private fun onPrepare() {
    }

    /**
     * Called just before the thread starts retrying the download.
     */
    private fun onRetry() {}

    /**
     * Writes a status code into the row's speed field, as updateFinalStatus does for terminal
     * codes. 200 also stores the finishing time in totalSize.
     */
    private fun updateStatus(speed: Int) {
        var downloadDB = downloadDao.getById(task.id)
        if (downloadDB != null) {
            log("update success, status: " + speed)
            downloadDB.speed = speed
            if (speed == 200) {
                downloadDB.totalSize = System.currentTimeMillis()
            }

            DownloadRepository.saveDownload(downloadDao,downloadDB)
        }
    }


    /**
     * Holds one attempt's progress. runInternal builds a new one each time, and executeDownload
     * then decides whether to resume. Its init blocks and initializers run in source order: path
     * and size first, then the starting URL.
     */
    class DownloadState @Throws(DownloadException::class) constructor(task: DownloadEntity) {



        var etag: String? = null
        /**
         * Set from task.path with !!, so a null path fails here before the 705 check below.
         */
        val filename: String // 文件路径
        var lastSpeedTime: Long = 0
        var lastSpeedBytes: Long = 0
        var speed: Long = 0
        /**
         * Starts from EtagValidator.normalize(task.rawUrl). readResponseHeaders reads Content-Type
         * only when this is null.
         */
        var mimeType: String? = null
        var currentBytes: Long = 0
        /**
         * Begins as the task's expected size. readResponseHeaders replaces it with the response
         * length on a fresh 200.
         */
        var totalBytes: Long = -1
        var contentLength: Long = -1
        var lastUrl: String? = null


        var contentDisposition: String? = null
        var contentLocation: String? = null
        var redirectCount = 0



        init {
            mimeType = EtagValidator.normalize(task.rawUrl)
            filename = task.path!!
            totalBytes = task.expectedSize.toLong()


            if (TextUtils.isEmpty(task.path)) {
                throw DownloadException(
                    705,
                    "plz setup path when download"
                )
            }
            val file = File(task.path)
            // An existing partial file sets the starting byte count. setupDestinationFile2
            // confirms or deletes it.
            currentBytes = if (file.exists()) file.length() else 0
        }

        var originalUrl: String? = null
        var currentUrl: String? = null

        private fun reportBadUrl(task: DownloadEntity, url: String) {
        }

        /**
         * Clears only per-request fields. Bytes, etag, URLs and speed timing stay, so a new
         * request cycle can continue from the same file.
         */
        fun reset() {
            contentLength = -1
            contentDisposition = null
            contentLocation = null
            redirectCount = 0

            speed = 0
        }

        init {
            try {
                // A non-empty mirror URL takes precedence over task.url for both the starting and
                // the current URL.
                if(!TextUtils.isEmpty(task.mirrorUrl)) {
                    currentUrl = task.mirrorUrl
                    originalUrl = task.mirrorUrl
                } else {
                    originalUrl = task.url
                    currentUrl = task.url
                }
            } catch (e: MalformedURLException) {
                reportBadUrl(task, task.url)
                throw DownloadException(
                    400, e
                )
            }

        }
        /**
         * Marks when progress was last saved to the row. updateSpeed uses them to limit saving.
         */
        var lastReportedBytes: Long = 0
        var lastReportTime: Long = 0

        var continuingDownload: Boolean = false

    }

    @Throws(DownloadException::class)
    private fun readResponseHeaders(
        state: DownloadState?,
        response: HttpResult
    ) {

        // Fills state from a fresh 200 response and rejects bodies whose size cannot be known.
        if (state == null) return

        log("readResponseHeaders")

        var transferEncoding: String? = null
        state.contentDisposition = response.headers.get("Content-Disposition")
        state.contentLocation = response.headers.get("Content-Location")

        // An HTML body on a fresh download, when no mime type was known beforehand, is treated as
        // waiting for network rather than saved.
        if (state.mimeType == null) {
            state.mimeType = response.headers.get("Content-Type") //如果没有MimeType 使用ContentType作为mimetype
            if ("text/html" == state.mimeType) {
                throw DownloadException(
                    195, "waiting_for_network"
                );
            }
        }

        // Last-Modified stands in when there is no ETag. Either one is later sent back as If-Match
        // on resume.
        state.etag = response.headers.get("ETag")
        if (TextUtils.isEmpty(state.etag)) {
            state.etag = response.headers.get("Last-Modified")
        }
        AppLogger.info(TAG, "ETag:" + state.etag)

        transferEncoding = response.headers.get("Transfer-Encoding")
        // A missing Content-Length without Transfer-Encoding becomes -1, an unknown size. A
        // non-numeric value throws NumberFormatException, which runInternal reports as 491.
        if (transferEncoding == null) {
            state.contentLength =
                response.headers.get("Content-Length")?.toLong() ?: -1L
            log("Header get mContentLength is " + state.contentLength)
        } else {
            AppLogger.info(
                TAG,
                "Ignoring Content-Length since Transfer-Encoding is also defined"
            )
            state.contentLength = -1

            log(
                "Ignoring Content-Length since Transfer-Encoding is also defined"
            )
        }

        // The response length becomes the new total and is also pushed to the task.
        state.totalBytes = state.contentLength
        task.setFileSize(state.contentLength)//更新文件大小

        // Fails only when the length is unknown and a Transfer-Encoding other than chunked is
        // present. For example, no Content-Length and no Transfer-Encoding is accepted as size -1,
        // while Transfer-Encoding gzip deletes the file and throws 489.
        var noSizeError = state.contentLength == -1L &&
                !(transferEncoding == null || transferEncoding.equals("chunked", true))

        if (noSizeError) {

            if (!TextUtils.isEmpty(task.path)) {
                val file = File(task.path)
                if (file.exists()) {
                    if (!file.delete()) {
                        throw DownloadException(
                            492,
                            "The file can not be deleted!"
                        );
                    }
                }
            }
            throw DownloadException(
                489, "can't know size of download, giving up"
            )
        }
    }

    /**
     * Checks the target file: prepares resuming an existing file or creates its parent directory.
     */
    @Throws(DownloadException::class)
    private fun setupDestinationFile2(state: DownloadState?) {
        // Sorts out the target path before a request, in one of three ways. An empty existing file
        // is deleted and the download starts over. A non-empty file without a task etag is deleted
        // with 489. A non-empty file with an etag is set up for resume. A missing file only needs
        // its parent directory.
        if (state == null) return
        if (!TextUtils.isEmpty(state.filename)) {
            AppLogger.info(
                TAG,
                "have run thread before for id: " + task.id + ", and state.filename: " + state.filename
            )
            val file = File(state.filename)
            if (file.exists()) {
                log("Target file " + state.filename + "exists, ready to resume")
                if (DebugFlags.DEBUG) {
                    Log.i(
                        TAG,
                        "resuming download for id: " + task.id + ", and state.mFilename: " + state.filename
                    )
                }
                val fileLength = file.length()
                if (fileLength == 0L) {
                    log("The size of target file is 0")
                    AppLogger.warn(
                        TAG,
                        "setupDestinationFile() found fileLength=0, deleting " + state.filename
                    )
                    if (!file.delete()) {
                        throw DownloadException(
                            492,
                            "The file can not be deleted!"
                        );
                    }
                    // Counted as a restart, so repeated empty files add up toward the 20-restart
                    // limit in runInternal.
                    deleteCount++
                    AppLogger.info(
                        TAG,
                        "resuming download for id: " + task.id + ", BUT starting from scratch again: "
                    )
                } else if (TextUtils.isEmpty(task.etag)) {
                    log(
                        "ETag is null, unable to resume"
                    )
                    AppLogger.warn(
                        TAG,
                        "setupDestinationFile() unable to resume download, deleting " + state.filename
                    )
                    // Without a validator, the server cannot confirm the partial bytes are still
                    // current, so they are discarded.
                    if (!file.delete()) {
                        throw DownloadException(
                            492,
                            "The file can not be deleted!"
                        );
                    }
                    throw DownloadException(
                        489, "Trying to resume a download that can't be resumed"
                    )
                } else {
                    AppLogger.info(
                        TAG,
                        "resuming download for id: " + task.id +
                                ", and starting with file of length: " + fileLength
                    )
                    // The file length becomes the Range offset in addRequestHeaders.
                    state.currentBytes = fileLength.toLong()
                    if (task.expectedSize != -1L) {
                        // With a known expected size, handleEndOfStream compares the full file
                        // size against it, since a 206 reply skips readResponseHeaders.
                        state.contentLength = task.expectedSize.toLong()
                    }
                    state.etag = task.etag
                    state.continuingDownload = true

                    AppLogger.info(
                        TAG,
                        "resuming download for id: " + task.id + ", state.mCurrentBytes: " +
                                state.currentBytes + ", and setting mContinuingDownload to true: "
                    )
                }
            } else {
                val parent = file.parentFile
                // The class lock stops two download threads from racing on the exists and mkdirs
                // check for a shared directory.
                synchronized(
                    DownloadThread2::class.java
                ) {
                    if (!parent.exists() && !parent.mkdirs()) {
                        throw DownloadException(
                            706, "Can not create parent directory!"
                        );
                    }
                }
            }
        }
    }

    @Throws(
        DownloadException::class
    )
    /**
     * Reads the body in 8192-byte chunks until end of stream, writes each chunk, and checks pause,
     * cancel and network between chunks.
     */
    private fun copyStream(
        state: DownloadState?,
        entityStreamIn: InputStream,
        dataFile: OutputStream?,
        status: Int
    ) {
        if (state == null || dataFile == null) return
        // A pause or cancel made before any byte is read stops the attempt here.
        var status2 = task.queryStatus(task.id)
        checkPauseOrCancel(status2)

        val data = ByteArray(8192)
        var bytesRead: Int
        var enterWriteFlag = false
        // Reaching the body resets the failure count, so later failures start the backoff at 2000
        // ms again.
        numFailed = 0
        if (status2 != 192) {
            updateStatus(192)
            log("BE RUNNING")
        }

        val rawLength = File(state.filename).length()
        log("The current file LENGTH is $rawLength")
        // Only logged. The resume offset still comes from state.currentBytes.
        if (rawLength != state.currentBytes) {
            log(
                "Exception : Begin file size not match, rawLength is " + rawLength +
                        ", mState.mCurrentBytes is " + currentState!!.currentBytes
            )
        }
        var index = 0

        log("Total Bytes:" + task.expectedSize)
        while (true) {

            val startTime = if (DownloadLog.isTimeEnabled()) System.nanoTime() else 0L
            bytesRead = readFromResponse(state, data, entityStreamIn)
            if (DownloadLog.isTimeEnabled()) {
                readNanos += System.nanoTime() - startTime
            }

            // -1 also comes from readFromResponse for an "unexpected end of stream" error, so both
            // cases go through the length check.
            if (bytesRead == -1) { // success, end of stream already reached

                handleEndOfStream(state)
                return
            }

            // Re-reads the task's status every chunk, so a pause or cancel takes effect within one
            // 8192-byte read.
            checkPauseOrCancel(task.currentStatus)
            if (task.currentStatus != 192) {
                log("BE RUNNING2")
                updateStatus(192)

            }


            // Checking the network per chunk means a drop mid-transfer stops the attempt with 195
            // or 196 after the waits in checkNetwork.
            checkNetwork();

            if (!enterWriteFlag) {
                log("Current Bytes:" + state.currentBytes)
                log("the stream has got data")
                enterWriteFlag = true
            }

            try {
                val startTime2 =
                    if (DownloadLog.isTimeEnabled()) System.nanoTime() else 0L
                writeDataToDestination(
                    state,
                    data,
                    bytesRead,
                    dataFile
                )
                if (DownloadLog.isTimeEnabled()) {
                    writeNanos += System.nanoTime() - startTime2
                }
            } catch (e: DownloadException) {
                File(application.filesDir, "apk").absolutePath
                throw e
            }

            // Counted only after a successful write, so a failed write never advances the offset.
            state.currentBytes = state.currentBytes + bytesRead

            if (DownloadLog.isTimeEnabled()) {
                index++
                if (index % 200 == 0) log("Current Bytes:" + state.currentBytes)
            }
            updateSpeed(state);

            if (DownloadLog.isTimeEnabled()) {
                transferNanos += System.nanoTime() - startTime
            }
            // Averages the last 50 chunks. For example, 900000 ns per chunk overall, 500000
            // reading and 300000 writing log an interval of 100000 ns spent on checks and
            // bookkeeping.
            if (DownloadLog.isTimeEnabled() && transferNanos.size == 50) {
                val transTime = sumNanos(transferNanos) / transferNanos.size
                val readTime = sumNanos(readNanos) / readNanos.size
                val writeTime = sumNanos(writeNanos) / writeNanos.size
                DownloadLog.logDownloadTime(
                    "readFromResponse:" + readTime,
                    task.id
                )
                DownloadLog.logDownloadTime(
                    "writeDataToDestination:" + writeTime,
                    task.id
                )
                DownloadLog.logDownloadTime(
                    "interval:" + (transTime - readTime - writeTime),
                    task.id
                )
                DownloadLog.logDownloadTime("transferData:" + transTime, task.id)
                transferNanos.clear()
                readNanos.clear()
                writeNanos.clear()
            }
        }
    }

    /**
     * Copies header results into the row: the validator into name, the mime type into thumbUrl,
     * and the total into lastModified when it changed.
     */
    private fun updateDbFromState(state: DownloadState?) {
        if (state == null) return

        downloadDao.getById(task.id)?.also {
            if (state.etag != null) {
                it.name = state.etag
            }
            if (state.mimeType != null) {
                it.thumbUrl = state.mimeType
            }

            val totalBytes = state.totalBytes
            if (it.lastModified != totalBytes) {
                it.lastModified = totalBytes
                AppLogger.info(
                    TAG, "downloadsId:" + it.status +
                            " update totalBytes:" + it.lastModified
                )
            }

            DownloadRepository.saveDownload(downloadDao,it)
        }
    }


    @Throws(DownloadException::class)
    private fun processResponseHeaders(
        state: DownloadState?,
        response: HttpResult
    ) {
        // The network is checked again after the headers are read and saved, before any body bytes
        // are read.
        if (state == null) return
        readResponseHeaders(state, response)
        updateDbFromState(state)

        checkNetwork()

    }

    @Throws(DownloadException::class)
    private fun writeDataToDestination(
        state: DownloadState?,
        data: ByteArray,
        bytesRead: Int,
        dataFile: OutputStream?
    ) {
        if (state == null || dataFile == null) return
        val bufferSize = bytesRead

        // Space is checked for each chunk before writing.
        storageHelper.ensureSpace(application, state.filename,bufferSize.toLong())
        // If the file disappears mid-download and the task is not canceled, 498 is thrown, which
        // handleError counts as a deletion and retries.
        if (!File(state.filename).exists() && task.currentStatus != 100) {
            log("The file is deleted")
            throw DownloadException(498, "The file is deleted")
        }

        var forceVerified = false
        // Tries the write at most twice. After the first IOException it reserves space in the
        // target directory and tries again. A second failure throws 492, which is stored as 194
        // without retry.
        while (true) {
            try {
                dataFile.write(data, 0, bufferSize)
                return
            } catch (ex: IOException) {
                if (forceVerified) {
                    throw DownloadException(
                        492, "Failed to write data: $ex"
                    )
                } else {
                    // Reserve space in the target directory, then try once more.
                    val mFileName = state.filename
                    val parent = File(mFileName).parentFile
                    val path = parent.absolutePath
                    storageHelper.reserveSpace(application, path,bufferSize.toLong())

                    forceVerified = true
                }
            }
        }
    }

    /**
     * Sets the shared log path once per run. A failure is only printed, so the download goes
     * ahead.
     */
    private fun initLogFile() {
        try {
            logFilePath = EtagValidator.getLogPath("downloadlog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the averaged speed and periodically saves the progress.
     */
    private fun updateSpeed(state: DownloadState?) {
        // Smooths speed over intervals longer than 500 ms, weighting the old value 3:1. For
        // example, an old speed of 400000 B/s with 300000 bytes in 600 ms gives an instant 500000
        // and a new value (1200000 + 500000) / 4 = 425000.
        if (state == null) return
        val now = System.currentTimeMillis()
        val interval = now - state.lastSpeedTime
        if (interval > 500) {
            val bytes = state.currentBytes - state.lastSpeedBytes
            var speed = bytes * 1000 / interval
            state.speed = (state.speed * 3 + speed) / 4
            state.lastSpeedTime = now
            state.lastSpeedBytes = state.currentBytes
        }


        //判断，每隔一段时间记录一次数据
        if (((state.currentBytes - state.lastReportedBytes) > 20480L) &&
            ((now - state.lastReportTime) > 50L)
        ) {
            downloadDao.getById(task.id)?.also {
                it.downloadedBytes = state.currentBytes
                it.quality = state.speed.toInt()
                DownloadRepository.saveDownload(downloadDao,it)
            }

            state.lastReportedBytes = state.currentBytes
            state.lastReportTime = now
        }
    }

    /**
     * Runs one download attempt and returns whether it should be retried.
     */
    private fun runInternal(): Boolean {
        // Each attempt goes limit check, backoff, fresh state, finished check, transfer, finish.
        // Every failure, including those from the backoff and the state constructor, goes to
        // handleError, whose result decides the loop in run().
        log("runInternal")
        try {
            // Ends the task once more than 20 restarts have added up. 702 is stored as 194 without
            // retry.
            if (deleteCount > 20) {
                log("too many dels:" + task.id)
                throw DownloadException(702, "This download couldn't be completed because there were too many dels")
            }

            applyRetryBackoff()
            //执行下载
            currentState = DownloadState(task)

            // Another path may have completed the task during the backoff sleep. In that case the
            // attempt stops with no status change.
            if (task.isFinished(task.id)) {
                log("Download " + task.id + " already finished; skipping")
                return false

            }


            log("Download starting")

            executeDownload(currentState!!)

            onPrepare()

            finishDownload()

            return false
        } catch (e: DownloadException) {
            val finalStatus = e.code

            if (e.cause is MalformedURLException) {
                log("Wrong url!\r\n  URL:" + task.url)
            }

            if (currentState == null) {
                log("State initialize failed!")
            }

            log("runInternal StopRequestException:\r\n  finalstatus:" + finalStatus + "\r\n" + Log.getStackTraceString(e))
            // The exception's code decides storage and retry.
            return handleError(finalStatus, e)
        } catch (e: Throwable) {  // e.g. SecurityException, OutOfMemoryError

            val errorMsg = e.message
            Log.w(TAG, "Exception for id " + task.id + ": " + errorMsg, e)
            log("runInternal Throwable:\r\n finalstatus:491\r\n" + Log.getStackTraceString(e))
            // Errors without a code are reported as 491, which handleError stores as 194 without
            // retry.
            return handleError(491, e)
        }

    }

    /**
     * Reads one chunk, returning the count or -1 at end of stream. On an IOException the byte
     * count is saved to the row first, so the next attempt's progress shows where it stopped.
     */
    @Throws(DownloadException::class)
    private fun readFromResponse(
        state: DownloadState,
        data: ByteArray,
        entityStream: InputStream
    ): Int {
        try {
            val bytesRead = entityStream.read(data)
            return bytesRead
        } catch (ex: IOException) {
            log("readFromResponse exception occur " + Log.getStackTraceString(ex))
            // Only this exact message is treated as a normal end. handleEndOfStream then decides
            // by length whether the body was complete.
            if ("unexpected end of stream" == ex.message) {
                log("unexpected end of stream")
                return -1
            }

            downloadDao.getById(task.id)?.also {
                it.downloadedBytes = state.currentBytes
                DownloadRepository.saveDownload(downloadDao,it)
                log("IOE updateDownloads2DB :" + it.downloadedBytes)
            }

            // Without a validator the partial bytes cannot be resumed, so the file is deleted and
            // 489 restarts from zero. Otherwise 495 retries with backoff and resumes.
            if (isUnresumable(state)) {
                if (!TextUtils.isEmpty(task.path)) {
                    val file = File(task.path)
                    if (file.exists()) {
                        if (!file.delete()) {
                            throw DownloadException(
                                492,
                                "The file can not be deleted!"
                            );
                        }
                    }
                }
                throw DownloadException(
                    489,
                    "Failed reading response: $ex; unable to resume",
                    ex
                )
            } else {
                throw DownloadException(
                    495, "Failed reading response: $ex", ex
                )
            }
        }

    }


    companion object {
        /**
         * One executor shared by every download thread closes input streams one at a time.
         */
        private val executor = Executors.newSingleThreadExecutor()
        private const val TAG = "DownloadThread"
        private var logFilePath: String? = null
        /**
         * Fetched once from the database singleton, the first time the companion is used, and
         * shared by all instances.
         */
        private val downloadDao: DownloadDao =
            DownloadsDatabase.getInstance().downloadDao();
    }

    /**
     * Every log line is tagged with the task id.
     */
    private fun log(message: String) {
        DownloadLog.logDownload(message, task.id)
    }


    /**
     * Entry point on the worker. It checks whether the task is finished and whether a network is
     * active, then loops attempts under a wake lock and cleans up after the loop.
     */
    override fun run() {
        TaskDispatcher.onTaskStart(task)
        initLogFile()
        log("************************BEGIN**************************")
        Thread.currentThread().priority = Thread.MAX_PRIORITY
        //检查是否下载成功
        if (task.isFinished(task.id)) {
            //had finished
            log("Download " + task.id + " already finished; skipping")


        } else {

            //检查是否有网，有网再下载
            val info = downloadManager.getActiveNetworkInfo2();
            if (info == null || !info.isConnected) {
                // With no active network, nothing is requested. 194 is stored and the method
                // returns, without the wake lock or the cleanup below.
                updateFinalStatus(194)
            } else {
                var wl: PowerManager.WakeLock? = null


                val pm = AppContextHolder.getApplication()
                    .getSystemService(Context.POWER_SERVICE) as PowerManager;
                try {
                    // A partial wake lock keeps the CPU running through all attempts, including
                    // the backoff sleeps, until the finally block releases it.
                    wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DownloadThread:");
                    wl.setWorkSource(WorkSource())
                    wl.acquire()
                    var needAgain: Boolean
                    // Loops while handleError returns true. Each pass reuses this instance, so
                    // numFailed and deleteCount add up.
                    do {
                        needAgain = runInternal();
                    } while (needAgain);

                } finally {
                    //解锁
                    wl?.release();

                    // A file marked for deletion is removed after the last attempt, whatever the
                    // outcome.
                    if (task.shouldDeleteFile) {
                        val file = File(task.path)
                        file.delete()

                        log("task.deleteFile")
                    }

                    // Removing the future and calling onTaskFailed run on every exit from the
                    // loop, a successful finish included.
                    downloadManager.getFutures().remove(task.id)

                    TaskDispatcher.onTaskFailed(task)

                }
                log("**************************END**************************")
            }
        }
    }
}
