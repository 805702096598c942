/*
 * Hosts a WebView behind an address bar and wires the pieces around it. onAttach fills any
 * collaborator that was not set beforehand, falling back to Schedulers.io() for background work
 * and the Android main thread for results. onActivityCreated then hooks the address bar (Go or
 * Enter, typing, picking a suggestion) to searchTheWeb and requestSuggestions, and opens either
 * the passed address or the home page. BrowserWebClient writes each page's address back into the
 * bar through showUrl, whose showingUrl flag keeps that text from starting a suggestion query. The
 * nested listeners and actions call back into the fragment, and anything touching binding needs
 * onCreateView to have run first.
 */
package com.app.core

import android.content.res.Configuration
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import android.app.Application
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.Unit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The in-app browser: an address bar that loads what is typed (an address, or else a search with
 * the chosen engine) and offers suggestions, a WebView whose pages go into the history and whose
 * loaded resources go to the sniffer (DownloadStore.detectResources). The page to open comes in
 * the argument "com.downloadlab.extra.visited_url"; without it the home page opens.
 */
open class BrowserFragment : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * every method and nested class that reaches the views must run after that.
     */
    lateinit var binding: BrowserBinding

    // Set by BrowserFragmentWiring when a component injects; otherwise filled in onAttach.
    @JvmField var storageManager: HistoryStore? = null
    @JvmField var cacheStore: HomePage? = null
    @JvmField var eventBus: AboutPageLoader? = null
    @JvmField var fileStore: SearchEngineFactory? = null
    /**
     * Holds the Scheduler that history saves, suggestion queries and the cookie action subscribe
     * on; onAttach defaults it to Schedulers.io().
     */
    @JvmField var networkMonitor: Scheduler? = null
    /**
     * Holds the Scheduler that suggestion results are observed on, so the adapter is set on the UI
     * thread; onAttach defaults it to the main thread.
     */
    @JvmField var secondaryNetworkMonitor: Scheduler? = null
    @JvmField var clipboardManager: ClipboardManager? = null
    @JvmField var inputMethodManager: InputMethodManager? = null
    @JvmField var notificationManager: NotificationManager? = null

    /**
     * Built anew in each onAttach from the application context.
     */
    private lateinit var appPreferences: UserPreferences
    /**
     * Addresses already passed to startResourceLoad, so ResourceCheckAction starts each one only
     * once per fragment instance; nothing here clears it.
     */
    private val loadedResources = HashSet<String>()
    /**
     * The in-flight suggestion query; it is disposed before a new one starts and in onDestroyView,
     * so a stale answer cannot replace a newer one or reach a destroyed view.
     */
    private var suggestionRequest: Disposable? = null
    /**
     * True only while showUrl writes the bar, so the requestSuggestions call that this setText
     * triggers through the TextWatcher is ignored.
     */
    private var showingUrl = false

    fun getAppPreferences(): UserPreferences = appPreferences

    /**
     * Each dependency is created only if it is still null, so values set before attach win. The
     * order matters: cacheStore needs fileStore, and eventBus needs cacheStore and both
     * schedulers.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = context.applicationContext as Application
        appPreferences = UserPreferences(app)
        if (networkMonitor == null) networkMonitor = Schedulers.io()
        if (secondaryNetworkMonitor == null) secondaryNetworkMonitor = AndroidSchedulers.mainThread()
        if (storageManager == null) storageManager = HistoryDatabase(app)
        if (fileStore == null) fileStore = SearchEngineFactory(appPreferences, HttpClient(), RequestFactory(), app)
        if (cacheStore == null) cacheStore = HomePage(app, fileStore!!, HtmlPage())
        if (eventBus == null) {
            val home = HomeModel(cacheStore!!, networkMonitor!!, secondaryNetworkMonitor!!)
            eventBus = AboutPageLoader(appPreferences, home, BookmarkPageController(cacheStore!!, networkMonitor!!, secondaryNetworkMonitor!!))
        }
        // getSystemService may return null, which is why these fields stay nullable;
        // inputMethodManager is later used only with a safe call.
        if (inputMethodManager == null) inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (clipboardManager == null) clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (notificationManager == null) notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BrowserBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // JavaScript is switched on for every page this WebView loads.
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = BrowserWebClient(this)
        val addressBar = binding.toolbar.addressBar
        // Go from the soft keyboard and a hardware Enter both submit. event is null for IME
        // actions, hence the safe call, and returning true consumes the action.
        addressBar.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                searchTheWeb(view.text.toString())
                true
            } else {
                false
            }
        }
        addressBar.addTextChangedListener(SuggestionWatcher(this))
        // A picked suggestion loads at once; its text is one of the suggestion URLs that
        // requestSuggestions put into the adapter.
        addressBar.setOnItemClickListener { parent, _, position, _ ->
            searchTheWeb(parent.getItemAtPosition(position).toString())
        }
        // Runs after the first layout to size the toolbar for the current orientation.
        binding.toolbar.bar.viewTreeObserver.addOnGlobalLayoutListener(
            ToolbarHeightLayoutListener(binding.toolbar.bar, resources.configuration, this)
        )
        // Registered here and unregistered in onDestroyView, so onResourcePreviewed only receives
        // events while the view exists.
        BusPoster.register(this)
        // A missing or empty address falls back to the home page. persistState writes this same
        // key, so a view that is made anew reopens the last page.
        val visitedUrl = arguments?.getString("com.downloadlab.extra.visited_url")
        if (!visitedUrl.isNullOrEmpty()) {
            searchTheWeb(visitedUrl)
        } else {
            eventBus!!.initializePage(webView, emptyMap())
        }
    }

    override fun onResume() {
        super.onResume()
        // The cookie action is subscribed on networkMonitor at every resume, and its errors are
        // only printed.
        buildCookieToggleAction().subscribeOn(networkMonitor!!).subscribe({}, { it.printStackTrace() })
    }

    override fun onDestroyView() {
        // Unregistering comes first so bus events stop before the view goes away. destroy() comes
        // after stopLoading because the WebView cannot be used once it is destroyed.
        BusPoster.unregister(this)
        suggestionRequest?.dispose()
        binding.webView.stopLoading()
        binding.webView.destroy()
        super.onDestroyView()
    }

    /** A site's parser found the video of the page shown: its sources are offered in the preview sheet. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResourcePreviewed(event: PreviewedResourceEvent) {
        // Ignores previews for a page that is no longer shown, and shows no second sheet while one
        // tagged PREVIEW is already present.
        if (!isCurrentUrl(event.originUrl) || childFragmentManager.findFragmentByTag("PREVIEW") != null) return
        val sheet = PreviewSheetFragment()
        sheet.arguments = Bundle().apply {
            putString("com.drasavik.extra.origin_url", event.originUrl)
            putSerializable("com.drasavik.extra.previewed", event.resource)
        }
        sheet.show(childFragmentManager, "PREVIEW")
    }

    /** Loads text as an address when it is one, else searches it with the chosen engine. */
    fun searchTheWeb(text: String) {
        val query = text.trim()
        // Whitespace-only input does nothing.
        if (query.isEmpty()) return
        val engine = fileStore!!.createEngine()
        // The engine's query URL with %s appended is passed as the search template; an empty
        // result means there is nothing to load, and it is dropped.
        val url = UrlUtils2.normalizeUrl(query, true, engine.queryUrl + "%s")
        if (url.isEmpty()) return
        // The keyboard is hidden and the bar updated before loading, so the target shows at once;
        // onPageStarted later shows the address that is actually loading.
        inputMethodManager?.hideSoftInputFromWindow(binding.toolbar.addressBar.windowToken, 0)
        showUrl(url)
        binding.webView.loadUrl(url)
    }

    /** Shows url in the address bar; the home page shows an empty bar. */
    fun showUrl(url: String?) {
        // setText fires the SuggestionWatcher synchronously, so the flag is raised around it to
        // make requestSuggestions skip that change; the drop-down is dismissed for the same
        // reason.
        showingUrl = true
        binding.toolbar.addressBar.setText(if (url == null || UrlUtils2.isHomepage(url)) "" else url)
        binding.toolbar.addressBar.dismissDropDown()
        showingUrl = false
    }

    /** Asks the chosen suggestion client about what was typed and lists the answers under the bar. */
    fun requestSuggestions(text: String) {
        // Blank text and programmatic updates never send a query, and each new query disposes the
        // previous one, so only the latest answer reaches the bar.
        if (showingUrl || text.isBlank()) return
        suggestionRequest?.dispose()
        suggestionRequest = fileStore!!.createDownloader().resultsForSearch(text)
            .subscribeOn(networkMonitor!!)
            .observeOn(secondaryNetworkMonitor!!)
            .subscribe({ suggestions ->
                if (isAdded) {
                    val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, suggestions.map { it.url })
                    binding.toolbar.addressBar.setAdapter(adapter)
                    // An empty list still replaces the adapter but opens no drop-down, and
                    // showDropDown is only called while the bar is attached to a window.
                    if (suggestions.isNotEmpty() && binding.toolbar.addressBar.isAttachedToWindow) {
                        binding.toolbar.addressBar.showDropDown()
                    }
                }
            }, { it.printStackTrace() })
    }

    fun setContentOffset(offset: Float) {
        // The slide animations and HeightSyncListener use this to keep the content just below the
        // toolbar's visible part.
        binding.content.translationY = offset
    }

    /**
     * Plain string equality, so a null url or a WebView with no page gives false.
     */
    fun isCurrentUrl(url: String?): Boolean = url != null && url == binding.webView.url

    fun isResourceLoaded(url: String): Boolean = loadedResources.contains(url)

    fun startResourceLoad(url: String) {
        // The address is recorded before detection starts, so a repeated ResourceCheckAction for
        // the same page skips it.
        loadedResources += url
        DownloadStore.detectResources(binding.webView, url)
    }

    fun closeBrowser() {
        binding.webView.stopLoading()
        activity?.finish()
    }

    protected open fun shouldShowBackButton(): Boolean = true

    /** A page finished loading: title and address of the page. */
    open fun onLinkClicked(title: String?, url: String) {
    }

    /** Adds the page to the history. */
    fun openLink(title: String?, url: String) {
        // Home and internal pages are not stored. The save runs on networkMonitor, and failures
        // are only printed.
        if (UrlUtils2.isHomepage(url) || UrlUtils2.isInternalPage(url)) return
        storageManager!!.save(url, title).subscribeOn(networkMonitor!!).subscribe({}, { it.printStackTrace() })
    }

    open fun onPrimaryAction() {
        // The default primary action only closes the drawers and passes no follow-up action.
        finishWith(null)
    }

    /** Closes the drawers, then runs action. */
    fun finishWith(action: ResultSupplier<*>?) {
        // The action runs right after closeDrawers is called, not after the closing animation
        // ends.
        binding.drawerLayout.closeDrawers()
        action?.get2()
    }

    /** Applies the cookie setting; runs each time the screen comes back. */
    open fun buildCookieToggleAction(): Completable = Completable.complete()

    open fun onMenuItemSelected(item: MenuItem): Boolean = false

    /** Keeps the current address, so the page opens again when the view is made anew. */
    fun persistState() {
        // Nothing is saved while no page is loaded, and without an arguments Bundle the call does
        // nothing.
        val url = binding.webView.url ?: return
        arguments?.putString("com.downloadlab.extra.visited_url", url)
    }

    /** Feeds the address bar, the history and the sniffer from the page being loaded. */
    class BrowserWebClient(private val fragment: BrowserFragment) : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Shown at the start and again at the finish of a load, because the address can change
            // between the two.
            fragment.showUrl(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            fragment.showUrl(url)
            // onLinkClicked is the hook subclasses override for finished pages; the base version
            // does nothing.
            fragment.onLinkClicked(view.title, url)
        }

        override fun onLoadResource(view: WebView, url: String) {
            // Each subresource the page loads is passed to the sniffer as it is requested.
            DownloadStore.detectResources(view, url)
        }
    }

    class SuggestionWatcher(private val fragment: BrowserFragment) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes an empty string, which requestSuggestions treats as blank
            // and ignores.
            fragment.requestSuggestions(s?.toString() ?: "")
        }
    }
    
    // Invokes the callback once, then unregisters itself from the drawer.
    class DrawerCloseOnceListener (
        private val callback: (() -> Unit)?,
        private val fragment: BrowserFragment
    ) : DrawerLayout.DrawerListener {

        override fun onDrawerClosed(drawerView: View) {
            callback?.invoke()
            // Removing itself after the first onDrawerClosed call limits the callback to one run.
            fragment.binding.drawerLayout.removeDrawerListener(this)
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerStateChanged(newState: Int) {}

        override fun onDrawerOpened(drawerView: View) {}
    }

    class SlideOutAnimation(
        private val distance: Int,
        private val fragment: BrowserFragment
    ) : Animation(
        
    ) {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Toolbar and content slide up together. With distance 168 at the halfway point, the
            // toolbar is at -84 and the content at 84; at the end the toolbar is at -168 and the
            // content at 0.
            val offset = -distance * interpolatedTime
            fragment.binding.toolbar.content.translationY = offset
            fragment.setContentOffset(distance + offset)
        }
    }

    class SlideInAnimation(
        private val distance: Int,
        private val fragment: BrowserFragment
    ) : Animation() {
        
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // This is the reverse of SlideOutAnimation. At 0 the toolbar sits at -distance and the
            // content at 0; at 1 the toolbar is at 0 and the content at distance. With distance
            // 168 at the halfway point, both are at -84 and 84.
            val offset = interpolatedTime * distance
            fragment.binding.toolbar.content.translationY = offset - distance
            fragment.setContentOffset(offset)
        }
    }

    class ToolbarHeightLayoutListener(
        private val anchorView: View,
        private val configuration: Configuration,
        private val fragment: BrowserFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        
        override fun onGlobalLayout() {
            // Removed first so the resize below, which causes another layout pass, does not call
            // this again.
            anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Portrait gets 56dp and any other orientation gets 52dp, read from the configuration
            // captured when the listener was made.
            val height: Int = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                DimensionUtils.dpToPx(56f)
            } else {
                DimensionUtils.dpToPx(52f)
            }
            // -1 is MATCH_PARENT, so the bar spans the full width.
            fragment.binding.toolbar.bar.setLayoutParams(LinearLayout.LayoutParams(-1, height))
            fragment.binding.toolbar.bar.setMinimumHeight(height)
            // HeightSyncListener is added before requestLayout, so it sees the bar at its new size
            // on the next layout pass.
            fragment.binding.toolbar.bar?.let { bar ->
                bar.viewTreeObserver.addOnGlobalLayoutListener(
                    HeightSyncListener(
                        bar,
                        fragment
                    )
                )
            }
            fragment.binding.toolbar.bar.requestLayout()
        }
    }

    class HeightSyncListener(
        private val anchorView: View,
        private val fragment: BrowserFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // One-shot like the listener that adds it. The isAdded check covers a layout pass that
            // comes after the fragment is detached.
            anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (fragment.isAdded) {
                // The content is pushed down by the measured height of the toolbar content, so the
                // page starts below it.
                fragment.setContentOffset(fragment.binding.toolbar.content.getHeight().toFloat())
            }
        }
    }

    class TextSetter(private val textView: TextView) : (String?) -> Unit {
        override fun invoke(p1: String?) {
            // Adapts a TextView to a (String?) -> Unit callback; a null value leaves the view
            // empty.
            textView.text = p1
        }
    }

    class LoadResourceAction(
        private val parserName: String,
        private val request: ResourceRequest,
        private val fragment: BrowserFragment
    ) : () -> Unit  {
        override fun invoke() {
            // Does nothing when no previewer matches parserName. Otherwise the fetch, the summary
            // store and the download start all run inside runCatching on the calling thread, so
            // anything thrown ends up in onFailure.
            PreviewManager.getLazyInstance().value.findPreviewer(parserName)?.let { previewer ->
                runCatching {
                    previewer.fetchResourceFor(request.url)?.let { resources ->
                        if (!resources.sources.isNullOrEmpty()) {
                            DownloadStore.putSummary(previewer.pageUrl, resources)
                            previewer.downloadResources(resources.sources)
                            TaskRunner.instance.executeOnMainExecutor {
                                // The event is posted only if the fragment is still added, a
                                // RESOURCE_PARSING fragment is still present and the WebView still
                                // shows the request's target address. The failure path makes the
                                // same check.
                                if (fragment.isAdded && fragment.childFragmentManager.findFragmentByTag("RESOURCE_PARSING") != null && fragment.isCurrentUrl(request.target.url)) {
                                    BusPoster.post(HtmlParsedEvent())
                                }
                                // The executor's callback returns com.app.core.Unit rather than
                                // the imported kotlin.Unit.
                                com.app.core.Unit.INSTANCE
                            }
                        }
                    }
                }.onFailure {
                    it.printStackTrace()
                    TaskRunner.instance.executeOnMainExecutor {
                        if (fragment.isAdded && fragment.childFragmentManager.findFragmentByTag("RESOURCE_PARSING") != null && fragment.isCurrentUrl(request.target.url)) {
                            BusPoster.post(HtmlParsedEvent())
                        }
                        com.app.core.Unit.INSTANCE
                    }
                }
            }
        }
    }

    class ResourceCheckAction(
        private val fragmentManager: FragmentManager,
        private val fragment: BrowserFragment,
        private val url: String
    ) : () -> Unit {
        override fun invoke() {
            // Acts only while a RESOURCE_PARSING fragment is present. The event is posted on every
            // call, but the load starts once per address.
            if (fragmentManager.findFragmentByTag("RESOURCE_PARSING") != null) {
                BusPoster.post(HtmlParsedEvent())
                if (!fragment.isResourceLoaded(url)) {
                    fragment.startResourceLoad(url)
                }
            }
        }
    }

    class UrlLogEventAction(
        private val url: String
    ) : (EventParams) -> Unit {
        override fun invoke(p1: EventParams) {
            // Adds the page address under the key url to the event parameters.
            p1.putString("url", url)
        }
    }

    class RemoveResourceAction(
        private val parser: Parser
    ) : () -> Unit{
        override fun invoke() {
            // Passes the parser to schedule on the PreviewManager instance, which is obtained
            // through its lazy holder.
            PreviewManager.getLazyInstance().value.schedule(parser)
        }
    }

    class CloseBrowserAction(
        private val fragment: BrowserFragment
    ) : () -> Unit {
        override fun invoke() {
            fragment.closeBrowser()
        }
    }
}
