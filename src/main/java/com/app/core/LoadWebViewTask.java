/*
 * Wraps a parser and a WebEvent holder as a no-argument function that passes the event held at run
 * time to the parser's loadWebView; ParseWebTask queues it on the main executor.
 */
package com.app.core;

import kotlin.jvm.internal.Ref.ObjectRef;

   final class LoadWebViewTask extends Lambda implements Function0 {
      final FacebookParser parser;
      final ObjectRef<WebEvent> holder;

      LoadWebViewTask(FacebookParser parser, ObjectRef<WebEvent> holder) {
         super(0);
         this.parser = parser;
         this.holder = holder;
      }

      public final void run() {
         FacebookParser.access$loadWebView(this.parser, this.holder.element);
      }

      @Override
      public Object invoke() {
         this.run();
         return Unit.INSTANCE;
      }
   }
