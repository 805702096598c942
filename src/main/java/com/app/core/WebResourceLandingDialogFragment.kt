/*
 * Shows a full-height, non-cancelable bottom sheet whose WebView loads the origin URL taken from
 * the fragment arguments, and passes every loaded resource and finished page to DownloadStore for
 * resource detection. LandingWebViewClient watches navigation. For share links with no c_user
 * cookie, it schedules a script three seconds later that sends the page HTML back through
 * JsBridge. If that HTML has an empty body, the fragment shows a login tip and loads the login
 * page once. After that, loggedIn makes home-page redirects return to the origin URL. EventBus and
 * ResourceDetectedHelper are registered in onCreateView and released in onDestroyView.
 */
package com.app.core

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drasavik.lib_base.widget.DragFloatView
import com.downloadlab.video.downloader.ui.widget.ResourceWebview
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebResourceLandingDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: LandingBinding
    /**
     * Stays null until the empty-body check sends the WebView to the login page, then becomes
     * true. That enables the redirect-back branch in shouldOverrideUrlLoading and stops a second
     * login load.
     */
    private var loggedIn: Boolean? = null
    /**
     * Read from the arguments in onCreateView; later reloads dereference it with !!, so it must be
     * non-empty once the page is loading.
     */
    private var originUrl: String? = null
    private lateinit var resourceDetectedHelper: ResourceDetectedHelper

    companion object

    /**
     * Registered under the name "b", so page script reaches b() as window.b.b(...). WebView calls
     * interface methods off the main thread, which is why the callback given in onCreateView posts
     * its UI work to the main handler.
     */
    class JsBridge(private val block: (String) -> kotlin.Unit) {
        @JavascriptInterface
        fun b(html: String) {
            block.invoke(html)
        }
    }

    /**
     * Despite its parameter name, this checks HTML: null or "" gives true; otherwise the markup is
     * parsed and true means no body or a body with zero children, e.g. "<body></body>".
     */
    private fun isUrlEmpty(html: String?): Boolean {
        if (TextUtils.isEmpty(html)) {
            return true
        }
        // TextUtils.isEmpty returned false, so html is non-null here.
        val documentS = DocumentLoader.parse(html!!)
        val body = documentS.body()
        return body == null || body.childrenSize() == 0
    }

    inner class LandingWebViewClient(private val binding: LandingBinding) : WebViewClient() {
        /**
         * Only assigned once, inside the c_user check, and never reset, so each client schedules
         * the delayed HTML check at most once.
         */
        var pendingRunnable: Runnable? = null
            private set

        /**
         * Every subresource URL (scripts, media, images) goes to detection, not just page
         * navigations.
         */
        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            if (view == null || url.isNullOrEmpty()) return
            DownloadStore.detectResources(view, url,false)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            AppLog.d("WebResourceLandingFragment","onPageFinished: $url")
            if (view == null || url.isNullOrEmpty()) return
            DownloadStore.detectResources(view, url,false)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            AppLog.d("WebResourceLandingFragment","onPageStarted: $url")
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // This branch is live only after the empty-body check has forced the login page.
            if (loggedIn == true) {
                AppLog.d("WebResourceLandingFragment","shouldOverrideUrlLoading: $url")
                url?.also { nurl ->
                    Analytics.logEvent("fb_redirect_from_login") {
                       putString("url", nurl)
                    }
                }
                // Post-login landings on these home-page URLs are cancelled (return true) and the
                // origin URL is loaded instead on the main executor.
                if (url?.contains("m.facebook.com/home.php") == true
                    || url?.contains("m.facebook.com/?wtsid") == true
                    || url?.contains("m.facebook.com/?deoia") == true
                ) {
                    TaskRunner.instance.executeOnMainExecutor {
                        binding.webview.loadUrl(originUrl!!)
                        Unit.INSTANCE
                    }
                    return true
                }
            }
            // Reaching the login URL directly also shows the tip; posting to the main handler
            // keeps fragment transactions on the UI thread.
            if (url?.contains("https://m.facebook.com/login") == true) {
                TaskRunner.instance.mainHandler.post {
                    showFbLoginTip()
                }
            }else  if(url?.let { (it.startsWith("https://") ||it.startsWith("http://") ) &&  it.contains("share_url=https%3A%2F%2F") } == true){
                val cookies = parseCookies(url)
                val c_user = cookies["c_user"]
                if(TextUtils.isEmpty(c_user)&&pendingRunnable==null){// not logged in and no check pending yet
                    pendingRunnable = Runnable { reloadPage(binding) }
                    // The 3000 ms wait gives the page time to render before its HTML is captured
                    // and checked for an empty body.
                    TaskRunner.instance.postDelayed(3000L){
                        pendingRunnable?.run()
                        Unit.INSTANCE
                    }
                }
            }
            // Returns true to stop the WebView loading any URL that AppUtils2.isHttpUrl rejects;
            // http(s) URLs load normally.
            return !AppUtils2.isHttpUrl(url)
        }
    }

    private fun reloadPage(m: LandingBinding) {
        // Runs script that passes the html element's innerHTML to JsBridge.b, which then applies
        // the isUrlEmpty check.
        AppUtils2.evaluateJs(
            m.webview,
            "javascript:window.b.b(document.getElementsByTagName('html')[0].innerHTML);"
        )
    }

    private fun showFbLoginTip() {
        // Each guard avoids showing a dialog when a fragment transaction would fail: the fragment
        // is detached, the activity is finishing, or state is already saved.
        if (!isAdded) {
            return
        }
        val activity = activity
        if (activity != null) {
            if (activity.isFinishing || activity.supportFragmentManager
                    .isStateSaved
            ) {
                return
            }
        }
        // The tag lookup keeps repeated triggers from stacking several tip dialogs.
        if (childFragmentManager.findFragmentByTag("FBLoginTipDialogFragment") != null) {
            return
        }
        if (isAdded) {
            val confirmDialogFragment = ConfirmDialogFragment()
            confirmDialogFragment.show(childFragmentManager, "FBLoginTipDialogFragment")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touching outside or pressing back won't close the sheet; only closeView or an IntWrapper
        // event dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with unregister in onDestroyView; registering here means events arrive only while
        // the view exists.
        EventBus.getDefault().register(this)
        val binding = LandingBinding.inflate(inflater, container, false)
        originUrl = requireArguments().getString("com.drasavik.extra.origin_url")
        if (originUrl.isNullOrEmpty()) {
            // Dismissal is only scheduled, so the rest of the method still runs and binding and
            // the helper are still set up.
            dismiss()
        } else {
            binding.webview.addJavascriptInterface(JsBridge {
                if (isUrlEmpty(it)) {
                    TaskRunner.instance.mainHandler.post {
                        showFbLoginTip()
                        // The tip may be shown on every empty result, but the login page is loaded
                        // only the first time.
                        if (loggedIn != true) {
                            binding.webview.loadUrl("https://m.facebook.com/login")
                            loggedIn = true
                        }
                    }
                }
            }, "b")
            binding.webview.settings.apply {
                blockNetworkImage = false
                loadsImagesAutomatically = true
            }
            binding.webview.webViewClient = LandingWebViewClient(binding)
            binding.webview.loadUrl(originUrl!!)
        }
        binding.closeView.setOnClickListener { onViewClick(it) }
        this.binding = binding
        // Configures detection for this sheet: show source 1, previews turned off, and the
        // floating download button as the preview view.
        resourceDetectedHelper = ResourceDetectedHelper(object : ResourceDetectedHelper.Params {

            override fun getHostFragment(): Fragment {
                return this@WebResourceLandingDialogFragment
            }

            override fun getWebView(): ResourceWebview {
                return binding.webview
            }

            override fun getShowFrom(): Int {
                return 1
            }

            override fun getPreviewView(): DragFloatView {
                return binding.downloadFab
            }

            override fun isPreviewable(): Boolean {
                return false
            }
        })
        resourceDetectedHelper.register()
        BusPoster.post(LandingOpenedEvent())
        return binding.root
    }

    private fun onViewClick(view: View) {
        dismiss()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        resourceDetectedHelper.unregister()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The tip is a child of this fragment, so it is closed explicitly when the sheet goes
        // away.
        val confirm= childFragmentManager.findFragmentByTag("FBLoginTipDialogFragment")
        if (confirm!=null && confirm is DialogFragment){
            confirm.dismiss()
        }
    }

    /**
     * Any IntWrapper posted on the bus closes the sheet, whatever its value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUrlDetectedClicked(intWrapper: IntWrapper) {
        if (isAdded) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dm = DisplayMetrics()

        // Height is 90% of the display height, e.g. 2400 px gives 2160 px.
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        // use 90% of available heights for this dialog
        val height = (dm.heightPixels * 0.9).toInt()

        val params: ViewGroup.LayoutParams = binding.root.getLayoutParams()
        params.height = height

        binding.root.layoutParams = params
        // The listener is never removed, so expandSheet runs on every layout pass and keeps the
        // sheet expanded.
        view.viewTreeObserver.addOnGlobalLayoutListener { expandSheet() }
    }

    private fun expandSheet() {
        if (dialog == null) {
            return
        }
        val dialog = dialog as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
        val behaviour = BottomSheetBehavior.from(
            bottomSheet!!
        )
        // Non-hideable prevents dragging the sheet away; only the explicit dismiss paths close it.
        behaviour.isHideable = false
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Splits the cookie string for the URL on ";" and then each part on "=". Only exact name=value
     * pairs are kept, with both sides trimmed. E.g. "c_user=123; xs=a=b; f=" gives only
     * c_user→123: "xs=a=b" has three parts and "f=" has one once the trailing empty part is
     * dropped.
     */
    fun parseCookies(url:String):Map<String,String>{
        val  cookieMap=HashMap<String,String>()
        val  cookies= CookieManager.getInstance().getCookie(url)
        if (!TextUtils.isEmpty(cookies)){
            for (cookie in cookies.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()) {
                val found =
                    cookie.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (found.size == 2) {
                    cookieMap.put(found[0].trim { it <= ' ' }, found[1].trim { it <= ' ' })
                }
            }
        }
        return cookieMap
    }

    /**
     * Returns null until onCreateView has read the arguments.
     */
    fun getOriginUrl(): String? = originUrl

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBannerLoaded(adLoadedEvent: AdLoadedEvent) {

    }
}
