/*
 * WebView client bound to one WebEvent: each time a page finishes, it records the WebView's
 * current URL as the event's redirect URL and runs the event's JavaScript, which posts the page
 * HTML back to JsBridge.
 */
package com.app.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

   public final class PageLoadClient extends WebViewClient {
      final WebEvent event;

      final FacebookParser parser;

      PageLoadClient(WebEvent event, FacebookParser parser) {
         super();
         this.event = event;
         this.parser = parser;
      }

      @Override
      public void onPageFinished(WebView webView, String url) {
         super.onPageFinished(webView, url);
         if (webView != null) {
            this.event.setRedirectUrl(webView.getUrl());
            FacebookParser.access$evaluateJavascript(this.parser, webView, this.event.getJs());
         }
      }
   }
