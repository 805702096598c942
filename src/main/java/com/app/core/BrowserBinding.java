/*
 * Binds the browser layout to typed references: inflate creates the layout, and bind looks up the
 * toolbar and the web view by ID, throwing if either is absent. The root must be a LinearLayout
 * because bind casts it to one.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

public final class BrowserBinding {
    private final LinearLayout rootView;

    public final Toolbar toolbar;

    public final WebView webView;

    private BrowserBinding(LinearLayout rootView, Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BrowserBinding bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to one shared error path while id still
        // holds the ID that was not found.
        missingId: {
            id = ViewTagKeys.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewTagKeys.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new BrowserBinding((LinearLayout) rootView, toolbar, webView);
        }
        // With the toolbar present but the web view missing, id equals ViewTagKeys.webView here,
        // so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BrowserBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which bind needs; attaching is then done by hand if requested.
        View root = inflater.inflate(LayoutIds3.browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BrowserBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }
}
