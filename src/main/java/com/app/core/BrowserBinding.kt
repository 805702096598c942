/*
 * Inflates fragment_browser without attaching it and looks up its drawer, content frame, web view
 * and toolbar views once, keeping them in fields. Because the constructor is private, inflate is
 * the only way to get one.
 */
package com.app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The views of the browser screen (layout fragment_browser).
 */
class BrowserBinding private constructor(@JvmField val root: View) {
    /**
     * The !! throws during construction if an id is missing from the inflated layout, so no field
     * is ever left null.
     */
    @JvmField val drawerLayout: DrawerLayout = root.findViewById<DrawerLayout>(R.id.browser_drawer_layout)!!
    /**
     * Looks up its views from the same root, so they have to be inside fragment_browser as well.
     */
    @JvmField val toolbar: ToolbarBinding = ToolbarBinding(root)
    @JvmField val content: FrameLayout = root.findViewById<FrameLayout>(R.id.browser_content)!!
    @JvmField val webView: WebView = root.findViewById<WebView>(R.id.browser_web_view)!!

    /** The toolbar: its container (content) and the bar holding the address field. */
    class ToolbarBinding(root: View) {
        @JvmField val content: LinearLayout = root.findViewById<LinearLayout>(R.id.browser_toolbar_content)!!
        @JvmField val bar: Toolbar = root.findViewById<Toolbar>(R.id.browser_toolbar)!!
        @JvmField val addressBar: AutoCompleteTextView = root.findViewById<AutoCompleteTextView>(R.id.browser_address_bar)!!
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): BrowserBinding {
            // Because attachToRoot is false, the caller has to add root to a parent itself.
            return BrowserBinding(inflater.inflate(R.layout.fragment_browser, container, false))
        }
    }
}
