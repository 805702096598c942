/*
 * Wraps a parser and a WebView as a no-argument function that has the parser destroy that WebView;
 * invoke runs it and returns Unit.
 */
package com.app.core;

import android.webkit.WebView;

   final class DestroyWebViewTask extends Lambda implements Function0 {
      final FacebookParser parser;
      final WebView view;

      DestroyWebViewTask(FacebookParser parser, WebView view) {
         super(0);
         this.parser = parser;
         this.view = view;
      }

      public final void run() {
         FacebookParser.access$destroyWebView(this.parser, view);
      }

      @Override
      public Object invoke() {
         this.run();
         return Unit.INSTANCE;
      }
   }
