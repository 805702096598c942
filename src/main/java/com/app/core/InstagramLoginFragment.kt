/*
 * Shows a dialog with a web view on the Instagram login page and closes it once navigation reaches
 * a known login URL. onCreateView inflates the layout. onActivityCreated then finds the progress
 * bar and the web view in it, attaches a LoginProgressChromeClient for loading progress, and
 * attaches a WebViewClient that checks every navigation. On a match, it saves the parsing entity
 * from the fragment arguments, posts a LoginEvent and dismisses the dialog on the main executor.
 */
package com.app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.downloadlab.facebook.video.downloader.R
import com.downloadlab.video.downloader.ui.widget.ResourceWebview

class InstagramLoginFragment : DialogFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val progressToolbar = view?.let { it.findViewById<View>(R.id.main_progress_bar) as ProgressBar }
        val progressAnimDuration = resources.getInteger(android.R.integer.config_shortAnimTime)

        // If the view or the web view is missing, resourceWebview is null and no page is loaded; a
        // null progress bar is allowed by LoginProgressChromeClient.
        val resourceWebview = view?.let { it.findViewById<View>(R.id.webview) as ResourceWebview }

        if (resourceWebview != null) {
            resourceWebview.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // The request-based overload forwards to the string overload, so both
                    // callbacks share one check.
                    return shouldOverrideUrlLoading(view, request.url.toString())
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    AppLogger.instance.log("shouldOverrideUrlLoading:$url")
                    if (AdPolicy.instance.getLoginUrls().contains(url)) {
                        TaskRunner.instance.executeOnMainExecutor {
                            // Both arguments!! and result!! throw if the fragment was created
                            // without the parsing entity extra.
                            val args = arguments!!
                            val result = args.getParcelable<ParsingEntity>("com.drasavik.extra.parsing_entity")
                            ParseManager.saveEntity(ParseManager.instance, result!!)
                            BusPoster.post(LoginEvent(1))
                            dismissAllowingStateLoss()
                            Unit.INSTANCE
                        }
                    }
                    Analytics.logEvent("login_ins_redirect") {
                        putString("url", url)
                    }
                    // Navigation is never blocked here: the URL is logged and the default result
                    // returned, even for a login URL.
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
            resourceWebview.webChromeClient = LoginProgressChromeClient(progressToolbar, progressAnimDuration)
            resourceWebview.loadUrl("https://www.instagram.com/accounts/login/")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_login_ins, container, false)
    }

    override fun getTheme(): Int {
        return R.style.LoginInsDialogTheme
    }
}
