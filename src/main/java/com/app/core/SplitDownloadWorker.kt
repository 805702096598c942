/*
 * Downloads one byte range of a task over HTTP and writes it into the task's file at the matching
 * offset, keeping that range's progress in a slice row of the downloads database so it can resume.
 * run() holds a partial wake lock around runInternal, which prepares the file, makes up to five
 * requests to follow redirects, validates the headers and then streams the body. The worker thread
 * only reads from the network; file setup, every chunk write, flushes, the end-of-stream check and
 * listener callbacks are posted to the commander. The reader pauses while more than 36 posted
 * buffers are still unwritten, and write failures come back to it through pendingError.
 * Connections and input streams are closed on a single-thread executor shared by all workers.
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
import java.io.InputStream
import java.lang.Character.UnicodeBlock
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_MOVED_PERM
import java.net.HttpURLConnection.HTTP_MOVED_TEMP
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_PARTIAL
import java.net.HttpURLConnection.HTTP_PRECON_FAILED
import java.net.HttpURLConnection.HTTP_SEE_OTHER
import java.net.HttpURLConnection.HTTP_UNAVAILABLE
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * rangeStart and rangeEnd are inclusive byte offsets, and a rangeEnd of -1 asks the server for
 * everything from the current offset onward. When ignoreETag is false and the task has a stored
 * etag, each request sends If-Match, and the response ETag must equal the stored one.
 */
class SplitDownloadWorker(entity: DownloadEntity,
                          rangeStart: Long,
                          rangeEnd: Long,
                          listener: SliceListener,
                          commander: TaskHandler,
                          private var ignoreETag: Boolean) : Runnable {

  val rangeStart: Long = rangeStart
  val rangeEnd: Long = rangeEnd
  private val task: DownloadEntity = entity


  /**
   * Created anew in each runInternal call and null before that, so the helpers that accept a
   * nullable SliceState return early when given null.
   */
  private var state: SliceState? = null

  /**
   * Number of buffers read from the network so far. It is written only by the worker thread and
   * read on the commander thread to decide whether to wake the reader.
   */
  @Volatile
  private var readCount = 0
  private val listener: SliceListener = listener
  private var networkInfo: NetworkInfo? = null

  /**
   * Holds the first write or flush failure from the commander thread. The worker thread checks it
   * after each read, while it waits on a full backlog, and at end of stream, and rethrows it
   * there.
   */
  @Volatile
  private var pendingError: Throwable? = null
  /**
   * Each finished chunk write sets this to the readCount value that chunk was scheduled with, so
   * readCount minus writeCount is the number of buffers still waiting to be written.
   */
  @Volatile
  private var writeCount = 0
  private val commander: TaskHandler = commander

  /**
   * Slice rows are looked up by task id plus rangeStart and rangeEnd, so those three values
   * identify the row for this range.
   */
  private val segmentDao = DownloadsDatabase.instance.sliceDao()

  private fun addRequestHeaders(r: SliceState?, connection: HttpURLConnection?) {
    if (r == null || connection == null) {
      return
    }

    // A User-Agent already set on the connection is kept; otherwise the task's own agent is added,
    // or the fixed fallback from userAgent.
    if (connection.getRequestProperty("User-Agent") == null) {
      connection.addRequestProperty("User-Agent", userAgent)
    }

    // Asks for an unencoded body, so the number of bytes received matches the file offsets that
    // currentBytes counts.
    connection.setRequestProperty("Accept-Encoding", "identity")


    log("ignoreETag:$ignoreETag")
    // With If-Match the server refuses the request if the resource changed since the stored etag,
    // and requestOnce turns that refusal into the 412 error.
    if (!TextUtils.isEmpty(task.etag) && !ignoreETag) {
      connection.addRequestProperty("If-Match", task.etag)
      log("If-Match:" + task.etag + ",start from:" + r.currentBytes)
    }

    // Example: currentBytes 1000 with rangeEnd 1999 sends bytes=1000-1999, while rangeEnd -1 sends
    // bytes=1000- and the server returns the rest of the resource.
    if (rangeEnd == -1L) {
      connection.addRequestProperty("Range",
          "bytes=" + r.currentBytes + "-")
    } else {
      connection.addRequestProperty("Range",
          "bytes=" + r.currentBytes + "-" + rangeEnd)
    }

    log("addRequestHeaders:Range bytes=" + r.currentBytes + "-" + rangeEnd)

  }

  /**
   * Throws 196 queued_for_wifi whenever the connected network is not Wi-Fi and task.networkType is
   * 1. With no connected network, it sets the download row's quality to 0, checks again after 3
   * seconds and again 2 seconds later, and throws 195 waiting_for_network only if the last check
   * still finds nothing. It is called before each connection, after the headers and after each
   * read.
   */
  @Throws(DownloadException::class)
  private fun checkNetworkState() {
    // Only this first result is stored in networkInfo. The later checks use locals.
    networkInfo = DownloadRepository.getActiveNetworkInfo2()
    val net = networkInfo
    if (net == null || !net.isConnected) {
      log("network disconnected")
      val s = updateDownloadReportDao.getById(task.id.toLong())
      if (s != null) {
        s.quality = 0
        DownloadRepository.saveDownload(updateDownloadReportDao, s)
      }

      // Nothing wakes this wait early, because the writer signals only while waitingForSignal is
      // set, and that flag is false outside the backlog wait.
      waitInterval(3000)
      val activeNetwork = DownloadRepository.getActiveNetworkInfo2()
      if (activeNetwork == null || !activeNetwork.isConnected) {
        log("network still disconnected")
        waitInterval(2000)
        val nc = DownloadRepository.getActiveNetworkInfo2()
        if (nc == null || !nc.isConnected) {
          log("network still disconnected,wait for network")
          throw DownloadException(195, "waiting_for_network")
        }

        if (nc.type != ConnectivityManager.TYPE_WIFI && task.networkType == 1) {
          log("network resume,but the download must continue on wifi")
          throw DownloadException(196, "queued_for_wifi")
        }
      } else {
        if (activeNetwork.type != ConnectivityManager.TYPE_WIFI && task.networkType == 1) {
          log("network resume,but the download must continue on wifi")
          throw DownloadException(196, "queued_for_wifi")
        }
      }
    } else {
      //如果不是wifi，并且设置了wifi下载，则停止下载
      if (net.type != ConnectivityManager.TYPE_WIFI && task.networkType == 1) {
        log("the download must continue on wifi")
        throw DownloadException(196, "queued_for_wifi")
      }
    }
  }

  /**
   * Resets the state, prepares the file on the commander thread, skips the network when the range
   * is already complete, and then calls requestOnce until it returns true. A redirect returns
   * false after pointing state.url at the new location. If redirectCount starts at 0, five
   * redirects in a row end the loop with error 497.
   */
  @Throws(DownloadException::class)
  private fun executeRequests(state: SliceState) {

    state.reset()
    runSyncAndRethrow(Runnable { prepareFileUnlessCancelled(this@SplitDownloadWorker, state) })
    // When cancel() arrived first, prepareFileUnlessCancelled skipped the file step, so this
    // returns before any request is made.
    if (cancled) {
      return
    }

    // Example: rangeEnd 1999 with currentBytes 2000 means the last byte of the range is already
    // stored. An open-ended range (-1) never takes this shortcut.
    if (rangeEnd != -1L && state.currentBytes == rangeEnd + 1) {
      log("Skipping initiating request for download " + task.id
          + "; already completed")
      return
    }

    log("Original url:" + state.originalUrl)
    while (state.redirectCount++ < 5) {
      log("redirectionCount:" + (state.redirectCount - 1))
      val startTime = System.currentTimeMillis()
      log("request begin at $startTime")
      val done = requestOnce(state, startTime)
      if (done) {
        return
      }
    }
    log("Too many redirects")
    throw DownloadException(497,
        "Too many redirects")
  }

  /**
   * Makes one HTTP attempt and returns true only after a 200 or 206 body has been fully
   * transferred; a redirect returns false so the caller loops. Any IOException, including a
   * timeout from the 20-second connect and read limits, becomes error 495.
   */
  @Throws(DownloadException::class)
  private fun requestOnce(state: SliceState, startTime: Long): Boolean {
    var connection: HttpURLConnection? = null
    var done = false
    try {
      // check before open connection , wifi,if switch to 4g,then stop downloading
      checkNetworkState()
      log("openConnection")
      state.url = encodeUrl(state.url)
      connection = state.url!!.openConnection() as HttpURLConnection
      // Redirects are followed by hand, so each hop gets its own network check, URL encoding and
      // headers, and counts toward the redirect limit.
      connection.setInstanceFollowRedirects(false)
      connection.setConnectTimeout(20000)
      connection.setReadTimeout(20000)
      log("Actual URL:" + state.url)

      addRequestHeaders(state, connection)

      val responseCode = connection.responseCode
      val after = System.currentTimeMillis()
      log("response at " + after
          + ",the request cost " + (after - startTime)
          + " milliseconds, responseCode:" + responseCode)

      when (responseCode) {
        HTTP_OK, HTTP_PARTIAL -> {
          // A 200 while resuming means the server ignored Range and is sending the resource from
          // byte 0, which would not match the resume offset, so the response is rejected.
          if (responseCode == HTTP_OK && state.currentBytes > 0) {
            throw DownloadException(489, "Expected partial content, but received OK")
          }
          processResponseHeaders(state, connection)
          startTransfer(state, connection, HTTP_OK)
          done = true
        }
        HTTP_MOVED_PERM, HTTP_MOVED_TEMP, HTTP_SEE_OTHER, 307 -> {
          val location = connection.getHeaderField("Location")
          log("redirect:" + location)
          var te: MalformedURLException? = null
          try {
            // Location is resolved against the current URL, so relative redirects work.
            // originalUrl is replaced as well, so later logs show the new address.
            state.url = URL(state.url, location)
            state.originalUrl = state.url.toString()
          } catch (mue: MalformedURLException) {
            te = mue
          }

          if (te != null) {
            throw DownloadException(400, te)
          }

        }

        HTTP_PRECON_FAILED -> throw DownloadException(
            412,
            "The precondition given in one or more of the request header fields evaluated to false when it was tested on the server")
        HTTP_FORBIDDEN -> throw DownloadException(
            403,
            "The server understood the request, but is refusing to fulfill it")
        HTTP_NOT_FOUND -> throw DownloadException(
            404,
            "The server has not found anything matching the requested URI")
        HTTP_UNAVAILABLE -> throw DownloadException(
            responseCode, connection.responseMessage)
        HTTP_INTERNAL_ERROR -> throw DownloadException(
            responseCode, connection.responseMessage)

        416 -> throw DownloadException(489,
            "Requested range not satisfiable")

        else -> throw DownloadException(responseCode, "Unhandled HTTP response: " + responseCode)

      }
    } catch (e: IOException) {
      log("executeDownload " + Log.getStackTraceString(e))
      throw DownloadException(495, e)
    } finally {
      log("disconnect connection")
      val toClose = connection
      // Disconnect runs on the shared cleanup thread after every outcome, including success and
      // thrown errors. toClose gives the lambda a fixed value to capture.
      cleanupExecutor.execute({ disconnectConnection(toClose, this@SplitDownloadWorker) })
    }
    return done
  }

  /**
   * Runs on the commander thread. A non-empty file together with an existing slice row resumes at
   * the row's downTime. With no row, a new one is inserted with eventTime and downTime set to
   * rangeStart and lastEventTime set to rangeEnd, and the generated id is stored in offsetX. When
   * a row exists but the file is missing or empty, currentBytes stays as SliceState set it.
   */
  @Throws(DownloadException::class)
  private fun prepareFile(r: SliceState) {
    //Prepare the destination file
    log("have run thread before for id: " + task.id + ", and state.filename: " + r.filePath)
    val f = File(r.filePath)
    val segment = segmentDao.find(task.id, rangeStart, rangeEnd)
    if (f.exists() && f.length() > 0 && segment != null) {
      log("Target file " + r.filePath + " exists, ready to resume")

      log("resuming download for id: " + task.id
          + ", and state.mFilename: " + r.filePath)

      log(
          "resuming download for id: "
              + task.id
              + ", and starting with file of length: "
              + segment.downTime)

      r.currentBytes = segment.downTime
    } else {
      if (segment == null) {
        val newSegment = DownloadSlice()
        newSegment.offsetY = task.id
        newSegment.eventTime = rangeStart
        //如果没有断点续传 则从start开始
        newSegment.downTime = rangeStart
        newSegment.lastEventTime = rangeEnd
        val id = segmentDao.insertAndGetIds(newSegment)[0]
        newSegment.offsetX = id.toInt()
      }
    }

  }

  /**
   * 同步执行，会返回异常
   */
  private fun runSyncAndGetError(runnable: Runnable): Throwable? {
    // Posts the block to the commander and blocks in commander.await(), which is expected to
    // return only after the block has run, so the captured throwable is read after it is set.
    // Errors are returned rather than thrown, so callers can wrap them or ignore them.
    var commanderThrowable: Throwable? = null
    commander.post {
      try {
        runnable.run()
      } catch (th: Throwable) {
        DownloadLog.logLoad("commandSyncRun " + th)
        commanderThrowable = th
      }
    }

    commander.await()
    return commanderThrowable
  }

  //同步执行，会抛出异常
  private fun runSyncAndRethrow(runnable: Runnable) {
    // Uses the same post-and-await handshake as runSyncAndGetError, but rethrows any throwable
    // from the block on the calling thread.
    var commanderThrowable: Throwable? = null
    commander.post {
      try {
        runnable.run()
      } catch (th: Throwable) {
        DownloadLog.logLoad("commandSyncRunWithThrowable " + th)
        commanderThrowable = th
      }
    }

    commander.await()
    if (commanderThrowable != null) throw commanderThrowable!!
  }

  /**
   * Percent-encodes, as UTF-8, each character that isCjkChar accepts, one character at a time, and
   * copies every other character unchanged. ASCII reserved characters and existing escapes are
   * therefore left as they are. If building the new URL fails, the input URL is returned.
   */
  private fun encodeUrl(url: URL?): URL? {
    try {
      val urlString = url.toString()
      val sb = StringBuilder()
      var i = 0
      val l = urlString.length
      while (i < l) {
        val c = urlString[i]
        if (isCjkChar(c)) {
          sb.append(URLEncoder.encode(c.toString(), "utf-8"))
        } else {
          sb.append(c)
        }
        i++
      }

      return URL(sb.toString())
    } catch (e: Exception) {
      e.printStackTrace()
    }

    return url
  }

  /**
   * Posts onStarted, then returns early on cancel or when no network is connected. The no-network
   * case reports status 5 right away, without the waits in checkNetworkState. Any throwable ends
   * in a failure notification: a DownloadException keeps its own status, and anything else becomes
   * 491.
   */
  private fun runInternal() {
    log("runInternal")
    try {
      commander.post { notifyStarted(this) }

      if (cancled) {
        log("Download " + task.id + " cancled")
        commander.post { notifyCancelled(this) }
        return
      }

      val info = DownloadRepository.getActiveNetworkInfo2()
      if (info == null || !info.isConnected) {
        notifyFailureAsync(5, null)
        return
      }

      // A new SliceState is made for each run, and executeRequests also calls reset() on it before
      // use.
      state = SliceState(task, rangeStart, rangeEnd)

      log("slice download starting")
      executeRequests(state!!)

      log("slice download finished")

      // Posted to the commander thread, where notifyFinished reports onCanceled instead if
      // cancel() arrived in the meantime.
      commander.post { notifyFinished(this) }
    } catch (th: Throwable) {
      log("runInternal exception\r\n" + Log.getStackTraceString(th))
      val status = if (th is DownloadException) {
        th.statusCode
      } else {
        log("unknown error")
        491
      }
      // Status 705 is turned into a RuntimeException that escapes run() only while
      // AppState.isEnabled() is true. Otherwise it is reported like any other failure.
      if (705 == status) {
        if (AppState.isEnabled()) {
          throw RuntimeException("ERROR_STATUS_PATH_NOT_SETUP")
        }
      }

      notifyFailureAsync(status, th)
    }
  }

  /**
   * Uses task.userAgent when it is set, otherwise a fixed browser string.
   */
  private val userAgent: String
    get() {
      val ua = task.userAgent
      return ua ?: "Mozilla/5.0 (Linux; Android 7.1.2; Nexus 5 Build/NJH47F; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/60.0.3112.78 Mobile Safari/537.36"
    }

  /**
   * Runs on the commander thread after the stream returns -1. When the content length is known,
   * the range must end exactly at rangeEnd + 1: for rangeEnd 1999, currentBytes 2000 passes and
   * 1800 throws 495. A chunked body (contentLength -1) skips this check. On success the writer is
   * flushed and the slice row gets the final offset before savedBytes and lastSaveTime catch up.
   */
  @Throws(DownloadException::class)
  private fun handleEndOfStream(r: SliceState?, x: RandomFileWriter) {
    log("handleEndOfStream")
    if (r == null) {
      return
    }

    val notMatch = r.contentLength != -1L && r.currentBytes != rangeEnd + 1

    log("handleEndOfStream: state.currentBytesInFile is " + r.currentBytes + ", rangeStart is " + rangeStart + ", rangeEnd is " + rangeEnd)

    if (notMatch) {
      log("the download finish,but the length don't match ")
      log(("Not match detail: state.currentBytesInFile is " + r.currentBytes + ", state.sliceContentLength is " + r.contentLength + ", rangeStart is " + rangeStart
          + ", rangeEnd is " + rangeEnd))
      throw DownloadException(
          495, "closed socket before end of file")
    }

    x.flush()
    //save when finishing, ensure the data correctly
    val s = segmentDao.find(task.id, rangeStart, rangeEnd)
    if (s != null) {
      s.downTime = r.currentBytes
      DownloadRepository.saveSlice(segmentDao, s, 1, true)

    }


    r.savedBytes = r.currentBytes
    r.lastSaveTime = System.currentTimeMillis()

    log("download complete")
  }

  /**
   * Accepts general punctuation, CJK symbols and halfwidth/fullwidth forms as well as CJK
   * ideographs, so encodeUrl escapes full-width letters and typographic punctuation too.
   */
  private fun isCjkChar(c: Char): Boolean {
    val unicodeBlock = UnicodeBlock.of(c)
    return unicodeBlock === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
        unicodeBlock === UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
        unicodeBlock === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
        unicodeBlock === UnicodeBlock.GENERAL_PUNCTUATION ||
        unicodeBlock === UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
        unicodeBlock === UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
  }

  /**
   * The network is checked again after the headers, so a switch away from Wi-Fi during the request
   * is caught before any body bytes are written.
   */
  @Throws(DownloadException::class)
  private fun processResponseHeaders(r: SliceState?, connection: HttpURLConnection) {
    log("processResponseHeaders")
    if (r == null) {
      return
    }
    readResponseHeaders(r, connection)
    checkNetworkState()

  }

  /**
   * The callback is delivered on the commander thread like the other listener callbacks, and the
   * worker does not wait for it.
   */
  private fun notifyFailureAsync(status: Int, th: Throwable?) {
    commander.post { notifyFailed(this@SplitDownloadWorker, status, th) }
  }


  /**
   * Returns the number of bytes from one read into the whole buffer, or -1 at end of stream. A
   * read failure becomes error 495 with the cause attached.
   */
  @Throws(DownloadException::class)
  private fun readFromStream(r: SliceState?, bs: ByteArray, `in`: InputStream): Int {
    try {
      return `in`.read(bs)
    } catch (e: IOException) {
      log("readFromResponse exception occur " + Log.getStackTraceString(e))
      throw DownloadException(495, "Failed reading response: $e", e)
    }

  }

  /**
   * Rejects a bad response before any body bytes are read. An HTML content type throws 195
   * waiting_for_network. An ETag that differs from the stored one throws 412 unless ignoreETag is
   * set. A body with neither a length nor chunked encoding throws 710. Content-Disposition,
   * Content-Location and, if still unset, the MIME type are copied into the state.
   */
  @Throws(DownloadException::class)
  private fun readResponseHeaders(r: SliceState?, connection: HttpURLConnection?) {
    if (r == null || connection == null) {
      return
    }
    log("readResponseHeaders")
    val map = connection.headerFields
    for ((key, value) in map) {
      val values = value
      for (v in values) {
        log("$key:$v")
      }

    }

    r.contentDisposition = connection.getHeaderField("Content-Disposition")
    r.contentLocation = connection.getHeaderField("Content-Location")

    if (r.mimeType == null) {
      r.mimeType = DownloadUtils.normalizeMimeType(connection.contentType)
      if ("text/html" == r.mimeType) {
        throw DownloadException(195,
            "waiting_for_network")
      }
    }

    val eTag = connection.getHeaderField("ETag")
    DownloadLog.logLoad("ETag:" + eTag + ", ignoreETag:" + ignoreETag)
    if (!ignoreETag && !TextUtils.isEmpty(task.etag) && !DownloadUtils.isSameEtag(task.etag, eTag)) {
      throw DownloadException(412,
          "etag from server is not equal to the etag in database")
    }

    // The type is checked again from the header itself, because a mimeType already present in the
    // state skips the check above.
    val mimeType = DownloadUtils.normalizeMimeType(connection.contentType)
    if ("text/html" == mimeType) {
      throw DownloadException(195,
          "waiting_for_network")
    }

    // Content-Length is ignored whenever Transfer-Encoding is present, and the resulting -1 later
    // turns off the exact-length check in handleEndOfStream.
    val transferEncoding = connection.getHeaderField("Transfer-Encoding")
    if (null == transferEncoding) {
      r.contentLength = DownloadUtils.getLongHeader(connection, "Content-Length", -1L)
      log("Header get mContentLength is " + r.contentLength)
    } else {
      // Ignore content-length with transfer-encoding
      log(
          "Ignoring Content-Length since Transfer-Encoding is also defined")
      r.contentLength = -1L
      log(
          "Ignoring Content-Length since Transfer-Encoding is also defined")
    }

    // without a length the response has to be chunked
    val cannotResume = r.contentLength == -1L && (transferEncoding == null || !transferEncoding.equals("chunked", true))

    // Example: no Content-Length and Transfer-Encoding gzip gives -1 with a non-chunked encoding,
    // so the download stops with 710. The word chunked is accepted in any letter case.
    if (cannotResume) {
      DownloadLog.logLoad("no_size_info url:" + r.originalUrl)
      throw DownloadException(
          710,
          "can't know size of download, giving up")
    }
  }

  /**
   * Opens the response body, then opens the output file on the commander thread, where a failure
   * becomes 709, and hands both to transferData. The finally block always flushes and closes the
   * output on the commander thread, rethrowing a close error only while AppState.isEnabled(), and
   * closes the input stream later on the cleanup thread.
   */
  @Throws(DownloadException::class)
  private fun startTransfer(r: SliceState?, connection: HttpURLConnection?,
                            responseCode: Int) {
    log("transferData")
    if (r == null || connection == null) {
      return
    }

    val outRef = ObjectRef<RandomFileWriter?>()
    var fis: InputStream? = null
    try {
      try {
        fis = connection.inputStream
      } catch (e: IOException) {
        throw DownloadException(495, e)
      }

      // outRef carries the writer out of the posted block. It stays null if cancel() came first,
      // and transferData then returns at once.
      val outThrow = runSyncAndGetError(Runnable { openOutputFile(this@SplitDownloadWorker, outRef, r) })
      if (outThrow != null) {
        log("create file error :" + r.filePath)
        throw DownloadException(
            709, outThrow)
      }

      transferData(r, fis!!, outRef.element, responseCode)
    } finally {

      val flushError = runSyncAndGetError(Runnable { closeOutputStream(outRef, this@SplitDownloadWorker, r) })
      if (flushError != null && AppState.isEnabled()) throw flushError

      val fis1 = fis
      cleanupExecutor.execute {
        closeInputStream(fis1, this@SplitDownloadWorker)
      }

    }
  }


  /**
   * Reads the body on this thread and posts each buffer to the commander for writing, so network
   * reads and disk writes overlap. Reading pauses while more than 36 buffers are queued: with
   * readCount 40 and writeCount 3 the gap is 37, so the loop waits up to 20 ms or until a finished
   * write signals. Each buffer taken from BufferPool is released either here or by the posted
   * block that receives it.
   */
  @Throws(DownloadException::class)
  private fun transferData(r: SliceState?, `in`: InputStream,
                           x: RandomFileWriter?, responseCode: Int) {
    if (r == null || x == null) {
      return
    }

    // Moves the writer to currentBytes before the first chunk is written, so the data lands at
    // this range's offset in the file.
    runSyncAndRethrow(Runnable{seekOutput(this@SplitDownloadWorker, r, x)})
    if (cancled) {
      return
    }

    transferStep = 0

    DownloadRepository.startDownload(task)

    log("BE RUNNING")
    while (true) {
      if (cancled) {
        DownloadLog.logDownload("Download cancled begin transferData", task.id.toLong())
        break
      }

      if (readCount - writeCount > 36) {
        // A failed write also ends the loop here, even while the backlog is full.
        pendingError?.let { throw it }
        lock.lock()
        try {
          // The flag is set while the lock is held, and writeChunkAndUpdate checks it under the
          // same lock, so a wake-up sent while the reader waits is not missed.
          waitingForSignal = true
          waitInterval(20)
          waitingForSignal = false
        } finally {
          lock.unlock()
        }
        continue
      }

      val data = BufferPool.acquire()
      val bytesRead = readFromStream(r, data, `in`)
      ++readCount

      if (bytesRead == -1) {
        // Posted behind the queued writes, so as long as the commander runs them in order, the
        // length check sees the final currentBytes.
        runSyncAndRethrow(Runnable{finishStreamAndRecycle(this@SplitDownloadWorker, r, x, data)})
        break
      } else if (cancled) {
        BufferPool.release(data)
        break
      }

      // Switching from Wi-Fi to mobile data during a transfer throws 196 here for tasks with
      // networkType 1.
      checkNetworkState()
      val error = pendingError
      if (error != null) {
        BufferPool.release(data)
        throw error
      }

      // readCount is passed as count, so the writer can record how far it has caught up.
      scheduleWrite(readCount, data, r, bytesRead, x)

    }

  }


  /**
   * Writes bytesRead bytes at the writer's current position; an IOException becomes error 708.
   */
  @Throws(DownloadException::class)
  private fun writeToDestination(r: SliceState?, bs: ByteArray, bytesRead: Int, x: RandomFileWriter?) {
    if (r == null || x == null) {
      return
    }

    try {
      x.write(bs, 0, bytesRead)
    } catch (e: IOException) {
      throw DownloadException(708, "Failed to write data: $e")
    }

  }

  /** Hands the chunk to the commander, which writes it in order **/
  private fun scheduleWrite(count: Int,
                            bs: ByteArray,
                            r: SliceState,
                            bytesRead: Int,
                            x: RandomFileWriter) {
    commander.post { writeChunkAndUpdate(this@SplitDownloadWorker, r, bs, bytesRead, x, count) }
  }

  private var transferStep: Int = 0

  @Volatile
  private var waitingForSignal = false

  /**
   * Waits on condition for at most millis. runCatching swallows an interrupt or any other failure
   * from await, so the method can return early without reporting it.
   */
  private fun waitInterval(millis: Long) {
    lock.withLock {
      log("wait interval:$millis")
      runCatching{condition.await(millis, TimeUnit.MILLISECONDS)}
    }
  }

  /**
   * The backlog wait, the pauses in checkNetworkState and the writer's signal all use this one
   * condition and its lock.
   */
  private val condition by lazy { lock.newCondition() }

  /**
   * Only sets the flag, which the read loop, each posted block and executeRequests check, so a
   * connect or read that is already blocking is not interrupted.
   */
  fun cancel() {
    cancled = true
  }

  @Volatile
  var cancled = false
    private set

  private fun logError(what: String, th: Throwable) {
    DownloadLog.logDownload(toString() + "_" + what + Log.getStackTraceString(th), task.id.toLong())
  }

  private fun log(msg: String) {
    DownloadLog.logDownload(toString() + "_" + msg, task.id.toLong())
  }

  private val lock by lazy { ReentrantLock() }


  /**
   * Raises the thread priority and holds a partial wake lock for the whole download so the CPU
   * keeps running. The lock is released in finally, even when runInternal throws. An empty
   * WorkSource is attached before acquire.
   */
  override fun run() {
    log("************************BEGIN**************************")
    Thread.currentThread().priority = Thread.MAX_PRIORITY
    var wl: PowerManager.WakeLock? = null
    try {
      val powerService = AppContextHolder.context.getSystemService(Context.POWER_SERVICE) as PowerManager
      val newLock = powerService.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
          "SplitDownloadWorker:")

      newLock.setWorkSource(WorkSource())

      newLock.acquire()
      wl = newLock
      runInternal()
    } finally {
      wl?.release()
    }
    log("**************************END**************************")
  }

  override fun toString(): String {
    return "SplitDownloadWorker{" +
        "task=" + task.id +
        ", rangeStart=" + rangeStart +
        ", rangeEnd=" + rangeEnd +
        '}'
  }

  companion object {
    /**
     * A single thread shared by every worker, so disconnects and input-stream closes run one at a
     * time, away from the downloading thread.
     */
    private val cleanupExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Shared by all workers for the download row, used for the quality reset on network loss and
     * for total progress.
     */
    private val updateDownloadReportDao = DownloadsDatabase.instance.downloadDao()

    /**
     * Runs on the commander thread, so a cancel that lands before the block runs skips file
     * preparation.
     */
    private fun prepareFileUnlessCancelled(thiz: SplitDownloadWorker, r: SliceState) {
      if (thiz.cancled) {
        return
      }
      thiz.prepareFile(r)
    }

    private fun notifyFailed(thiz: SplitDownloadWorker, status: Int, th: Throwable?) {
      thiz.log("notifyFailed")
      thiz.listener.onFailed(thiz, status, th)
    }

    private fun closeInputStream(fis: InputStream?, thiz: SplitDownloadWorker) {
      if (fis != null) {
        try {
          fis.close()
          thiz.log("inputStream closed")
        } catch (e: IOException) {
          e.printStackTrace()
        }

      }
    }


    private fun notifyCancelled(thiz: SplitDownloadWorker) {
      thiz.listener.onCanceled(thiz)
    }

    private fun notifyStarted(thiz: SplitDownloadWorker) {
      thiz.listener.onStarted(thiz)
    }

    /**
     * Checks the cancel flag at delivery time, so a cancel that arrives after the transfer ended
     * still reports onCanceled.
     */
    private fun notifyFinished(thiz: SplitDownloadWorker) {
      if (thiz.cancled) {
        thiz.listener.onCanceled(thiz)
      } else {
        thiz.listener.onCompleted(thiz)
      }
    }

    private fun openOutputFile(thiz: SplitDownloadWorker, out: ObjectRef<RandomFileWriter?>,
                               r: SliceState) {
      if (thiz.cancled) {
        return
      }
      out.element = FileWriterStream(File(r.filePath))
      thiz.log("state.filename:" + r.filePath)
    }

    /**
     * close runs in finally, so the writer is closed even when flush fails. The flush error then
     * reaches runSyncAndGetError.
     */
    private fun closeOutputStream(
        outStream: ObjectRef<RandomFileWriter?>, thiz: SplitDownloadWorker,
        r: SliceState) {
      val s = outStream.element
      try {
        s?.flush()
      } finally {
        val outCopy = outStream.element
        outCopy?.close()
      }
      thiz.log("close stream :" + r.filePath)
    }

    private fun seekOutput(thiz: SplitDownloadWorker, r: SliceState, x: RandomFileWriter) {
      if (thiz.cancled) {
        return
      }
      thiz.log("seek to " + r.currentBytes)
      x.seek(r.currentBytes)
    }

    /**
     * Releases the last buffer on every path, and raises a queued write error before the length
     * check, so a failed write is not reported as a short stream.
     */
    private fun finishStreamAndRecycle(thiz: SplitDownloadWorker, r: SliceState, x: RandomFileWriter,
                                       data: ByteArray) {
      try {
        if (thiz.cancled) {
          return
        }

        val pendingError = thiz.pendingError
        if (pendingError != null) {
          throw pendingError
        }

        thiz.handleEndOfStream(r, x)
      } finally {
        BufferPool.release(data)
      }
    }


    /**
     * Reads the latest download row and changes only downloadedBytes, setting it to the total
     * summed across all slices.
     */
    private fun saveProgress(thiz: SplitDownloadWorker, segmentsCurrentBytes: LongRef) {
      val id = thiz.task.id
      val latest = updateDownloadReportDao.getById(id.toLong())
      if (latest != null) {
        latest.downloadedBytes = segmentsCurrentBytes.element
        DownloadRepository.saveDownload(updateDownloadReportDao, latest)
      }

    }


    private fun disconnectConnection(connection: HttpURLConnection?,
                                     thiz: SplitDownloadWorker) {
      // We're done with this URL, disconnect.
      if (connection != null) {
        connection.disconnect()
      }
      thiz.log("real disconnect connection")
    }

    /**
     * Runs on the commander thread once per chunk. Write and flush failures are not thrown here;
     * they are stored in pendingError, which the reader thread picks up at its next check. After a
     * failure the chunk is not added to currentBytes and writeCount does not advance.
     */
    private fun writeChunkAndUpdate(thiz: SplitDownloadWorker, r: SliceState,
                                    data: ByteArray,
                                    bytesRead: Int,
                                    x: RandomFileWriter,
                                    count: Int) {
      try {
        if (thiz.cancled) {
          thiz.log("command run, cancled")
          return
        }

        try {
          thiz.writeToDestination(r, data, bytesRead, x)
        } catch (th: Throwable) {
          thiz.logError("writeDataToDestination", th)
          thiz.pendingError = th
        }

        if (thiz.pendingError != null) {
          thiz.log("command run, writeFileException, cancel download")
          return
        }

        r.currentBytes = r.currentBytes + bytesRead
        thiz.log("currentBytesInFile:" + r.currentBytes + ", bytesRead:" + bytesRead)

        // Example: with savedBytes 0, a write that brings currentBytes to 20481 more than 50 ms
        // after the last save triggers a flush and a save. 20480 bytes would not, since 20 * 0x400
        // is 20480 and the test is strictly greater.
        val milliseconds = System.currentTimeMillis()

        //当超过固定字节          当超过固定时间
        if (r.currentBytes - r.savedBytes > 20 * 0x400 && milliseconds - r.lastSaveTime > 50) {
          try {
            x.flush()
          } catch (th: Throwable) {
            thiz.logError("flushAndSync", th)
            thiz.pendingError = th
          }

          if (thiz.pendingError != null) {
            thiz.log("command run, flushAndSyncException, cancel download")
            return
          }

          val s = thiz.segmentDao.find(thiz.task.id, thiz.rangeStart, thiz.rangeEnd)
          if (s != null) {
            s.downTime = r.currentBytes
            DownloadRepository.saveSlice(thiz.segmentDao, s)
          }

          r.savedBytes = r.currentBytes
          r.lastSaveTime = milliseconds

          // Total progress sums downTime minus eventTime over every slice of the task. Slices with
          // eventTime 0 and downTime 5000, and eventTime 10000 and downTime 12000, give 5000 +
          // 2000 = 7000.
          val ss = thiz.segmentDao.getEntries(thiz.task.id)

          if (ss != null) {
            val segmentsCurrentBytes = LongRef()
            for (slice in ss) {
              segmentsCurrentBytes.element += slice.downTime - slice.eventTime
            }

            // The sum is computed on this thread, and only the database update is handed to
            // DownloadDispatcher.
            DownloadDispatcher.INSTANCE.postUpdate(Runnable { saveProgress(thiz, segmentsCurrentBytes) })

          }

        }
        // Reached only after a successful write. Chunks that failed or were cancelled leave
        // writeCount where it was.
        thiz.writeCount = count
        // once the backlog is small enough, wake the reader if it is waiting
        if (thiz.readCount - thiz.writeCount <= 36) {
          val lock = thiz.lock
          lock.lock()
          try {
            if (thiz.waitingForSignal) {
              thiz.condition.signalAll()
            }
          } finally {
            lock.unlock()
          }
        }
      } finally {
        BufferPool.release(data)
      }
    }
  }
}
