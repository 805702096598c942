/*
 * Hosts three bottom-navigation tabs (browser, history and tutorial) and turns links and EventBus
 * events into download offers, ads and guide dialogs. Links arrive from the launch intent, from
 * the clipboard shortly after the window attaches, or through UrlInputEvent. Each offer resolves
 * the URL through MediaRepository, builds a DownloadRecord, starts the download and switches to
 * the history tab. A WebLoadEvent loads a page into a 1×1 WebView and runs the event's script
 * there; a JavaScript bridge then hands the HTML back to a thread waiting on the event's lock. The
 * activity registers on EventBus in onCreate and unregisters in onDestroy, where it also empties
 * the media and task caches.
 */
package com.drasavik.allinone

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import android.text.TextUtils
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.crashlytics.android.Crashlytics
import com.downloadlab.facebook.video.downloader.R
import com.downloadlab.video.downloader.ui.widget.ResourceWebview
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtetro.Analytics
import com.ixtetro.AdClosedEvent
import com.ixtetro.AdConfig
import com.ixtetro.AnalyticsInitializer
import com.ixtetro.DownloadRecord
import com.ixtetro.DownloadRequestEvent
import com.ixtetro.FacebookParser
import com.ixtetro.GuideDownloadEvent
import com.ixtetro.GuidePolicy
import com.ixtetro.HowToUseEvent
import com.ixtetro.InstagramParser
import com.ixtetro.LoadUrlEvent
import com.ixtetro.Logger
import com.ixtetro.MainThreadRunner
import com.ixtetro.MediaAddedEvent
import com.ixtetro.MediaCache
import com.ixtetro.MediaInfo
import com.ixtetro.MediaRepository
import com.ixtetro.ParserRegistry
import com.ixtetro.PermissionUtils
import com.ixtetro.RatingDialog
import com.ixtetro.TaskCache
import com.ixtetro.UrlExtractor
import com.ixtetro.UrlInputEvent
import com.ixtetro.VideoClickedEvent
import com.ixtetro.VisitWebsiteEvent
import com.ixtetro.WebLoadEvent
import com.ixtetro.WebMediaParsedEvent
import com.app.core.AdManager
import com.app.core.AppContextHolder
import com.app.core.GuideDialogManager
import com.app.core.PermissionManager
import com.app.core.PlaceholderHolder3
import com.app.core.RemoteConfig
import com.app.core.TutorialFragment
import com.app.core.StorageUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import com.drasavik.lib_base.base.BaseActivity
import com.drasavik.lib_history.HistoryFragment
import com.drasavik.lib_service.VDService
import com.app.core.CookieSettingsFragment as BrowserFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under /home/main, so it can be opened by that path string.
 */
@Route(path = "/home/main")
class FBMainActivity : BaseActivity() {

    /**
     * The fragment on screen now. It is passed as the one to leave when a tab is chosen, and is
     * updated after every selection.
     */
    private var currentFragment: Fragment? = null

    /**
     * Link taken from the com.drasavik.extra.url extra in onCreate and onNewIntent. It becomes the
     * history tab's argument, and the clipboard check skips a link equal to it.
     */
    private var initialUrl: String? = null

    /**
     * Latest URL from VisitWebsiteEvent. It reaches the browser only as an argument, when that
     * fragment is first created.
     */
    private var websiteUrl: String? = null

    /**
     * Set only when the launch carried no link and GuidePolicy says the guide is due. While it is
     * true, opening the history tab skips the rating dialog.
     */
    private var showGuide: Boolean = false

    /**
     * Lets the delayed clipboard check do nothing if the window has been detached before it runs.
     */
    private var attachedToWindow: Boolean = false

    /**
     * Starts at zero, so the first back press is always far outside the two-second window and
     * never exits.
     */
    private var lastBackPressTime: Long = 0

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Created in onCreate by initInterstitialAd. The ad handlers read isLoaded and need that call
     * to have run first.
     */
    private lateinit var interstitialAd: InterstitialAd
    /**
     * Counts load failures in a row. It goes back to zero on a successful load.
     */
    private var adFailureCount = 0

    /**
     * The open download-offer dialog from onUrlInput, or null. While it is set, no second offer is
     * shown. Both buttons and a cancel clear it.
     */
    private var urlDialog: android.app.Dialog? = null

    /**
     * The open site-tip dialog from onVisitWebSite, or null. While it is set, another tip is not
     * stacked on top.
     */
    private var websiteDialog: android.app.Dialog? = null

    private val navigationListener = NavigationListener()

    /**
     * Copies the four fields that the parsers start from into a fresh MediaInfo: video URL, title,
     * thumbnail and page URL.
     */
    private fun toMediaInfo(event: WebMediaParsedEvent): MediaInfo {
        val mediaInfo = MediaInfo()
        mediaInfo.setVideoUrl(event.getVideoUrl())
        mediaInfo.setTitle(event.getTitle())
        mediaInfo.setThumbnail(event.getThumbnail())
        mediaInfo.setPageUrl(event.getPageUrl())
        return mediaInfo
    }

    /**
     * Builds the interstitial, attaches its listener and starts the first load. Every close starts
     * a new load, so an ad can be ready for the next show.
     */
    private fun initInterstitialAd() {
        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = AdConfig.interstitialAdUnitId()
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                Analytics.logEvent("ad_video_clicked")
            }

            override fun onAdClosed() {
                // The reload starts before AdClosedEvent is posted, so subscribers reacting to the
                // close find a load already under way.
                interstitialAd.loadAd(AdRequest.Builder().build())
                Logger.info("onAdClosed")
                org.greenrobot.eventbus.EventBus.getDefault().post(AdClosedEvent())
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                Logger.info("onAdFailedToLoad$errorCode")
                // The check uses the value before the increment. The first three failures in a row
                // give 0, 1 and 2, each below 3, so each retries. The fourth failure sees 3 and
                // stops. That makes one load plus three retries until an onAdLoaded resets the
                // count.
                if (adFailureCount++ < 3) {
                    interstitialAd.loadAd(AdRequest.Builder().build())
                }
            }

            override fun onAdLoaded() {
                Logger.info("onAdLoaded")
                // A success resets the count, so later failures get three fresh retries.
                adFailureCount = 0
            }
        }
        interstitialAd.loadAd(AdRequest.Builder().build())
    }

    /**
     * Asks for read and write storage together, with request code 0, only when PermissionUtils
     * reports them missing. The answer comes back in onRequestPermissionsResult.
     */
    private fun requestStoragePermission() {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 0)
        }
    }

    // Results reach PermissionManager's handlers (the history rows' PermissionRequester); the save
    // directory is chosen again, and the screens that show it hear that the permission changed.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults)
        StorageUtils.getPathCache().clear()
        org.greenrobot.eventbus.EventBus.getDefault().post(PlaceholderHolder3())
    }

    // A second back press within two seconds lets the activity exit.
    override fun canExit(): Boolean {
        val current = System.currentTimeMillis()
        val interval = current - lastBackPressTime
        // Example: presses at 10,000 ms and 11,500 ms give an interval of 1,500, so the app exits.
        // A second press at 12,500 ms instead gives 2,500, which only shows the toast or guide and
        // restarts the window.
        if (interval < 2000) {
            return true
        }
        // The toast is skipped when the quit guide shows instead. The timestamp is still
        // updated, so a quick second press exits.
        if (!GuideDialogManager.instance.showQuitGuide(this)) {
            Toast.makeText(this, R.string.gk, Toast.LENGTH_SHORT).show()
        }
        lastBackPressTime = current
        return false
    }

    // Offers to download a supported link found on the clipboard.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
        // The check runs 500 ms later on the main looper. By then the window may be gone, which
        // the attachedToWindow test covers.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (!attachedToWindow) {
                    return
                }
                try {
                    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipboardContent = clipboardManager.text
                    if (TextUtils.isEmpty(clipboardContent)) {
                        return
                    }
                    val clipboardText = clipboardContent.toString()
                    // The offer goes ahead only if the text holds a URL that MediaRepository
                    // supports.
                    val url = UrlExtractor.extract(clipboardText)
                    if (!MediaRepository.isSupported(url)) {
                        return
                    }
                    val parserRegistry = ParserRegistry.parsersByUrl()
                    // A link already held by a parser or already in the repository is not offered
                    // again.
                    if (parserRegistry.containsKey(url) || MediaRepository.mediaByUrl().containsKey(url)) {
                        return
                    }
                    // A link that came with the launch intent was already posted as a
                    // LoadUrlEvent, so it is not offered a second time.
                    if (url == initialUrl) {
                        return
                    }
                    AlertDialog.Builder(this@FBMainActivity)
                            .setTitle(R.string.bc).setMessage(clipboardText)
                            .setPositiveButton("YES", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    // If the repository cannot resolve the link, pressing YES does
                                    // nothing further.
                                    val mediaInfo = MediaRepository.resolve(url) ?: return
                                    val record = DownloadRecord()
                                    record.setTime(System.currentTimeMillis())
                                    record.setTitle(mediaInfo.getTitle())
                                    // The save path is StorageUtils' Download directory, a slash
                                    // and the media's own file name.
                                    record.setSavePath(StorageUtils.getSavePath(this@FBMainActivity, "Download") + "/" + mediaInfo.getFileName())
                                    record.setUrl(url)
                                    MediaRepository.download(mediaInfo, record)
                                    val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)!!
                                    // Selecting the history tab fires navigationListener, so the
                                    // user lands on the list showing the new download.
                                    bottomNavigationView.setSelectedItemId(R.id.f4)
                                }
                            }).setNegativeButton("NO", NoOpClickListener).show()
                } catch (e: Exception) {
                    // Any failure in reading the clipboard or building the dialog is sent to
                    // Crashlytics, and the offer is dropped.
                    Crashlytics.logException(e)
                }

            }
        }, 500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes first, so this activity's subscribers are live before any event is
        // posted during setup.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        requestStoragePermission()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        MobileAds.initialize(this, AdConfig.appId())
        AnalyticsInitializer.init(AdConfig.analyticsAppId(), AdConfig.analyticsAppKey(), AdConfig.analyticsChannel())
        RemoteConfig.INSTANCE.initRemoteConfig()
        setContentView(R.layout.a3)
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // Builds a WebView only to read its default user agent, and stores it under
        // com.drasavik.sp.key.ua. This happens only while the stored value is empty, so normally
        // just once.
        if (TextUtils.isEmpty(sp.getString("com.drasavik.sp.key.ua", ""))) {
            val webView = WebView(this)
            val webSettings = webView.settings
            val ua = webSettings.userAgentString
            sp.edit().putString("com.drasavik.sp.key.ua", ua).apply()
        }
        initialUrl = intent.getStringExtra("com.drasavik.extra.url")
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)!!

        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener)
        // Restores the last chosen tab. With nothing saved, it falls back to the tutorial tab
        // (f5).
        var selectedId = PreferenceManager.getDefaultSharedPreferences(this).getInt("com.drasavik.sp.key.selected_item", R.id.f5)
        // A launch link is posted as LoadUrlEvent and forces the history tab. The guide is
        // considered only when no link came in.
        if (initialUrl != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(LoadUrlEvent(initialUrl!!))
            selectedId = R.id.f4
        } else {
            showGuide = GuidePolicy.shouldShowGuide()
        }
        // Any saved id other than the three tabs, for example one from an older menu, resets to
        // the tutorial tab.
        if (selectedId != R.id.f2
                && selectedId != R.id.f4
                && selectedId != R.id.f5
                ) {
            selectedId = R.id.f5
        }
        val bnv = findViewById<BottomNavigationView>(R.id.navigation)!!
        // This selection fires navigationListener, which creates or shows the tab's fragment and
        // saves the id again.
        bnv.setSelectedItemId(selectedId)
        Logger.debug("selectedItem:$selectedId")
        initInterstitialAd()
        startService(Intent(this, VDService::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        // Empties the parsed-URL, parsed-item and task collections, so nothing parsed during this
        // activity's life survives it.
        MediaCache.parsedUrls().clear()
        MediaCache.parsedItems().clear()
        TaskCache.tasks().clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Any clipboard check still pending will now return without reading.
        attachedToWindow = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideDownloadShow(event: GuideDownloadEvent) {
        // The guide dialog appears only while BaseActivity reports the activity in the foreground.
        if (isForeground()) {
            GuideDialogManager.instance.showAlertGuide(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHowToUseClick(event: HowToUseEvent) {
        // The ad needs both AdManager's switch and a loaded interstitial. The tutorial tab is
        // selected either way.
        if (AdManager.isAdEnabled) {
            if (interstitialAd.isLoaded) {
                interstitialAd.show()
                Analytics.logEvent("ad_video_show")
            }
        }
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)
        bottomNavigationView?.setSelectedItemId(R.id.f5)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadInWebView(event: WebLoadEvent) {
        // The WebView is added to the container at index 1, sized 1×1 pixel.
        val resourceWebview = ResourceWebview(this)
        val container = findViewById<FrameLayout>(R.id.container)!!
        container.addView(resourceWebview,1,1)
        // The interface is registered before loadUrl so it is available to the page being loaded.
        // Once the source has been delivered, the WebView is destroyed.
        val bridge = HtmlSourceBridge(event)
        resourceWebview.addJavascriptInterface(object : Any() {
            // Pages see this object as java_obj. JavaScript calls it on a WebView background
            // thread, so the destroy is posted to the main thread.
            @JavascriptInterface
            fun showSource(html: String) {
                bridge.showSource(html)
                MainThreadRunner.post(object : Runnable {
                    override fun run() {
                        // Destroy errors are ignored.
                        try{
                            resourceWebview.destroy()
                        } catch (ignore:Exception){
                        }
                    }
                })
            }
        }, "java_obj")
        resourceWebview.loadUrl(event.getUrl())
        resourceWebview.webViewClient = object :WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if(view!=null){
                    // Runs the event's script in the finished page. The HTML comes back through
                    // java_obj.showSource.
                    view.loadUrl(event.getScript())
                }
                // Removal errors are ignored, and the view may already be gone; the view is
                // destroyed once the script has delivered the source.
                try{
                    val frameLayout = findViewById<FrameLayout>(R.id.container)!!
                    frameLayout.removeView(view)
                } catch (ignore:Exception){
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handles a link like onCreate does, but without the guide or saved-tab logic. An intent
        // without the extra still clears initialUrl.
        initialUrl = intent.getStringExtra("com.drasavik.extra.url")
        if (initialUrl != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(LoadUrlEvent(initialUrl!!))
            val bnv = findViewById<BottomNavigationView>(R.id.navigation)
            bnv?.setSelectedItemId(R.id.f4)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUrlInput(event: UrlInputEvent) {
        try {
            // If the input holds no URL, the handler returns before posting anything.
            val url = UrlExtractor.extract(event.getUrl())
            if (TextUtils.isEmpty(url)) {
                return
            }
            // A dialog is offered only for a supported URL, and only when no earlier offer is
            // still open.
            if (urlDialog == null && MediaRepository.isSupported(url)) {
                urlDialog = AlertDialog.Builder(this).setTitle(R.string.bd).setMessage(url)
                        .setPositiveButton("Download", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                val mediaInfo = MediaRepository.resolve(url)
                                if (mediaInfo != null) {
                                    val record = DownloadRecord()
                                    record.setTime(System.currentTimeMillis())
                                    record.setTitle(mediaInfo.getTitle())
                                    record.setSavePath(StorageUtils.getSavePath(this@FBMainActivity, "Download") + "/" + mediaInfo.getFileName())
                                    record.setUrl(url)
                                    MediaRepository.download(mediaInfo, record)
                                    val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)!!
                                    bottomNavigationView.setSelectedItemId(R.id.f4)
                                }
                                // Cleared after Download whether or not the link resolved, so the
                                // next input can be offered.
                                urlDialog = null
                            }
                        }).setNegativeButton("NO", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                urlDialog = null
                            }
                        }).setOnCancelListener(object : DialogInterface.OnCancelListener {
                            override fun onCancel(dialog: DialogInterface) {
                                urlDialog = null
                            }
                        }).show()
            }
            // Posted whether or not a dialog was shown. It carries the raw input text, not the
            // extracted URL.
            org.greenrobot.eventbus.EventBus.getDefault().post(DownloadRequestEvent(event.getUrl()))
        } catch (e: Exception) {
            // An exception anywhere above, including in building the dialog, goes to Crashlytics.
            // DownloadRequestEvent is then not posted.
            Crashlytics.logException(e)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoClicked(event: VideoClickedEvent) {
        // Unlike onHowToUseClick, this does not check AdManager.isAdEnabled. Only the load state
        // matters.
        if (interstitialAd.isLoaded) {
            interstitialAd.show()
            Analytics.logEvent("ad_video_show")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitWebSite(event: VisitWebsiteEvent) {
        websiteUrl = event.getUrl()
        // A browser made earlier read its page when it was made, so it is told to load this one.
        val browser = findFragment("browser") as BrowserFragment?
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)
        // The lookup happened before this switch. A browser created by the switch is therefore
        // null here and gets the URL only through its argument.
        bottomNavigationView?.setSelectedItemId(R.id.f2)
        browser?.searchTheWeb(event.getUrl())
        if (event.isShowTip()) {
            val bundle = Bundle()
            bundle.putString("parse_show_tip", "parse_show_tip")
            // Logs a facebook_parse event with parse_show_tip to Firebase Analytics before the tip
            // dialog.
            FirebaseAnalytics.getInstance(AppContextHolder.getApplication()).logEvent("facebook_parse", bundle)
            if (websiteDialog == null && !TextUtils.isEmpty(event.getSiteName())) {
                val message: String
                // Pinterest gets string bv and every other site gets co. Both are formatted with
                // the site name twice.
                if ("Pinterest" == event.getSiteName()) {
                    message = getString(R.string.bv, event.getSiteName(), event.getSiteName())
                } else {
                    message = getString(R.string.co, event.getSiteName(), event.getSiteName())
                }
                // With setCancelable(false), back presses and outside touches do not close it.
                // Pressing OK is what normally sets websiteDialog back to null.
                websiteDialog = AlertDialog.Builder(this)
                        .setTitle(getString(R.string.g0))
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("OK", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                websiteDialog = null
                            }
                        })
                        .setOnCancelListener(object : DialogInterface.OnCancelListener {
                            override fun onCancel(dialog: DialogInterface) {
                                websiteDialog = null
                            }
                        })
                        .show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebMediaParsed(event: WebMediaParsedEvent){
        // A non-cancelable dialog with three choices. Download parses and stores the media, Cancel
        // closes the dialog, and Watch posts a DownloadUrlEvent for the video URL.
        AlertDialog.Builder(this@FBMainActivity).setCancelable(false).setMessage(getString(R.string.g4))
                .setPositiveButton("Download", object :DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // The parse runs on the io scheduler. An exception thrown inside
                        // subscribe, such as a null page URL, reaches the error callback and
                        // Crashlytics.
                        Observable.create(object : ObservableOnSubscribe<Int> {
                            override fun subscribe(emitter: ObservableEmitter<Int>) {
                                var mediaInfo = toMediaInfo(event)
                                // The source picks the parser: ins for Instagram, fb for Facebook.
                                // Any other source returns without adding, toasting or posting.
                                if("ins" == event.getSource()){
                                    mediaInfo = InstagramParser(mediaInfo.getPageUrl()!!).parse(mediaInfo)
                                } else if("fb" == event.getSource()){
                                    mediaInfo = FacebookParser(mediaInfo.getPageUrl()!!).parse(mediaInfo)
                                } else {
                                    return
                                }
                                // Once the parsed media is added, a toast is posted to the main
                                // thread and MediaAddedEvent is posted from the io thread.
                                MediaRepository.add(mediaInfo)
                                MainThreadRunner.post(object : Runnable {
                                    override fun run() {
                                        Toast.makeText(this@FBMainActivity, R.string.fv, Toast.LENGTH_SHORT).show()
                                    }
                                })
                                org.greenrobot.eventbus.EventBus.getDefault().post(MediaAddedEvent())
                                emitter.onNext(0)
                            }
                        }).subscribeOn(Schedulers.io()).subscribe({ }, { Crashlytics.logException(it) })
                    }
                }).setNegativeButton("Cancel",DismissClickListener).setNeutralButton("Watch", EventPostClickListener(event)).show()
    }

    // Receives the page HTML from JavaScript and wakes the thread waiting for it.
    class HtmlSourceBridge(private val event: WebLoadEvent) {
        @JavascriptInterface
        fun showSource(html: String) {
            // The lock must be held to signal its condition. A thread awaiting the event's
            // condition under this lock wakes and finds the HTML already set.
            val lock = event.getLock()
            lock.lock()
            try {
                event.setHtml(html)
                event.getCondition().signalAll()
            } finally {
                lock.unlock()
            }
        }
    }

    /**
     * Each tab's fragment is looked up by tag and reused. Arguments are set only when the fragment
     * is first created; later links reach an existing fragment through LoadUrlEvent (initialUrl)
     * and onVisitWebSite (websiteUrl).
     */
    private inner class NavigationListener : BottomNavigationView.OnNavigationItemSelectedListener {
        /**
         * Keeps the fragment found or made for the last item. If an id matches no branch, it keeps
         * its previous value, and currentFragment is set to it anyway.
         */
        private var selectedFragment: Fragment? = null

        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            Logger.debug("onNavigationItemSelected:" + item.itemId)
            // The id is saved before the fragment switch, so onCreate can restore this tab on the
            // next launch.
            PreferenceManager.getDefaultSharedPreferences(this@FBMainActivity).edit()
                    .putInt("com.drasavik.sp.key.selected_item", item.itemId)
                    .apply()
            when (item.itemId) {
                R.id.f2 -> {
                    selectedFragment = findFragment("browser")
                    if (selectedFragment == null) {
                        selectedFragment = BrowserFragment()
                        val arguments = Bundle()
                        arguments.putString("com.downloadlab.extra.visited_url", websiteUrl)
                        selectedFragment!!.setArguments(arguments)
                        replaceFragment(R.id.bb, selectedFragment!!, "browser", currentFragment)
                    } else {
                        switchFragment(selectedFragment!!, currentFragment)
                    }
                }
                R.id.f4 -> {
                    selectedFragment = findFragment("history")
                    if (selectedFragment == null) {
                        selectedFragment = HistoryFragment()
                        val arguments = Bundle()
                        arguments.putString("com.drasavik.extra.url", initialUrl)
                        selectedFragment!!.arguments = arguments
                        replaceFragment(R.id.bb, selectedFragment!!, "history", currentFragment)
                    } else {
                        switchFragment(selectedFragment!!, currentFragment)
                    }
                    // The rating dialog is offered on each visit to history, except when the guide
                    // was chosen at launch.
                    if (!showGuide) {
                        RatingDialog.show(this@FBMainActivity)
                    }
                }
                R.id.f5 -> {
                    selectedFragment = findFragment("tutorial")
                    if (selectedFragment == null) {
                        selectedFragment = TutorialFragment()
                        val args = Bundle()
                        // The tutorial gets the app name, icon, copy-link label and tutorial image
                        // as arguments, only when it is first made.
                        args.putString("com.drasavik.extra.app", "Facebook")
                        args.putInt("com.drasavik.extra.icon", R.drawable.d7)
                        args.putString("com.drasavik.extra.copy_link", "Copy Link")
                        args.putInt("com.drasavik.extra.app_tutorial", R.drawable.fu)
                        selectedFragment!!.arguments = args
                        replaceFragment(R.id.bb, selectedFragment as TutorialFragment, "tutorial", currentFragment)
                        Logger.debug("addFragment:" + selectedFragment!!.hashCode() + ":" + currentFragment?.hashCode())
                    } else {
                        switchFragment(selectedFragment!!, currentFragment)
                        Logger.debug("showFragment:" + selectedFragment!!.hashCode() + ":" + currentFragment?.hashCode())
                    }
                }
            }
            // Recorded only after the switch, so replaceFragment and switchFragment above still
            // receive the fragment being left.
            currentFragment = selectedFragment
            // Returning true lets the navigation bar mark the item as selected.
            return true
        }
    }

    companion object {

    }
}
