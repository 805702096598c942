/*
 * Wraps a parser and a WebEvent holder as a no-argument function that runs the event's JavaScript
 * in the event's WebView. Both are read from the holder when it runs, not when it is built.
 */
package com.app.core;

import kotlin.jvm.internal.Ref.ObjectRef;

   final class EvaluateJsTask extends Lambda implements Function0 {
      final FacebookParser parser;
      final ObjectRef<WebEvent> holder;

      EvaluateJsTask(FacebookParser parser, ObjectRef<WebEvent> holder) {
         super(0);
         this.parser = parser;
         this.holder = holder;
      }

      public final void run() {
         FacebookParser.access$evaluateJavascript(this.parser, this.holder.element.getWebView(), this.holder.element.getJs());
      }

      @Override
      public Object invoke() {
         this.run();
         return Unit.INSTANCE;
      }
   }
