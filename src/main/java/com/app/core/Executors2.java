/*
 * Executor factory: a direct executor that runs each task at once on the calling thread, and one
 * that wraps a given executor in a SequentialExecutor.
 */
package com.app.core;

import java.util.concurrent.Executor;

public class Executors2 {
   public static Executor directExecutor() {
      return Executors2.DirectExecutor.INSTANCE;
   }

   public static Executor serialExecutor(Executor executor) {
      return new SequentialExecutor(executor);
   }

   private enum DirectExecutor implements Executor {
      INSTANCE;

      @Override
      public void execute(Runnable runnable) {
         // Runs synchronously, so any exception reaches the caller of execute.
         runnable.run();
      }
   }
}
