/*
 * Base dispatcher that keeps a lazily created FIFO task queue and a use count. enqueueTask appends
 * to the queue, and runNextTask pops and runs one task per call, reporting whether anything ran.
 * The count rises through incrementUseCount and falls through decrementUseCount. A non-unconfined
 * increment sets the shuttingDown flag, and once a decrement takes the count to zero or below
 * while that flag is set, shutdown is called. The static bridges take a bit mask so callers can
 * leave the flag out.
 */
package com.app.core;

public abstract class EventLoopDispatcher extends BaseDispatcher {

   /**
    * Stays null until the first enqueueTask; every reader treats null as an empty queue.
    */
   private TaskQueue<QueuedTask<?>> pendingTasks;
   private long useCount;
   private boolean shuttingDown;


   public final void decrementUseCount(boolean unconfined) {
      long count = this.useCount - this.useCountUnit(unconfined);
      this.useCount = count;
      if(count <= 0L) {
         if(this.shuttingDown) {
            this.shutdown();
            return;
         }

      }
   }

   public final void enqueueTask(QueuedTask<?> task) {
      TaskQueue queue = this.pendingTasks;
      TaskQueue target = queue;
      if(queue == null) {
         target = new TaskQueue();
         this.pendingTasks = target;
      }

      target.addLast(task);
   }

   public final void incrementUseCount(boolean unconfined) {
      this.useCount += this.useCountUnit(unconfined);
      if(!unconfined) {
         this.shuttingDown = true;
      }
   }

   /**
    * Returns 0 while tasks are waiting and Long.MAX_VALUE when there is nothing to run.
    */
   protected long computeDelay() {
      TaskQueue queue = this.pendingTasks;
      long delay;
      if(queue == null) {
         delay = Long.MAX_VALUE;
      } else if(queue.isEmpty()) {
         delay = Long.MAX_VALUE;
      } else {
         delay = 0L;
      }

      return delay;
   }

   public final boolean runNextTask() {
      TaskQueue queue = this.pendingTasks;
      if(queue == null) {
         return false;
      } else {
         QueuedTask task = (QueuedTask)queue.removeFirstOrNull();
         if(task == null) {
            return false;
         } else {
            task.run();
            return true;
         }
      }
   }

   // Default-argument bridge: bit 0 of the mask makes the flag false.
   public static void decrementUseCountDefault(EventLoopDispatcher dispatcher, boolean unconfined, int mask, Object marker) {
      if(marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decrementUseCount");
      } else {
         if((mask & 1) != 0) {
            unconfined = false;
         }

         dispatcher.decrementUseCount(unconfined);
      }
   }

   // Unconfined uses are counted in the upper 32 bits.
   private final long useCountUnit(boolean unconfined) {
      long unit;
      if(unconfined) {
         unit = 4294967296L;
      } else {
         unit = 1L;
      }

      return unit;
   }

   // Default-argument bridge: bit 0 of the mask makes the flag false.
   public static void incrementUseCountDefault(EventLoopDispatcher dispatcher, boolean unconfined, int mask, Object marker) {
      if(marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: incrementUseCount");
      } else {
         if((mask & 1) != 0) {
            unconfined = false;
         }

         dispatcher.incrementUseCount(unconfined);
      }
   }

   public final boolean isUseCountPositive() {
      boolean result;
      // Compares against the unconfined unit, 4294967296, so only a count holding at least one
      // unconfined use passes: three plain uses give 3 and return false, while one unconfined use
      // plus one plain use give 4294967297 and return true.
      if(this.useCount >= this.useCountUnit(true)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isQueueEmpty() {
      TaskQueue queue = this.pendingTasks;
      boolean empty;
      if(queue != null) {
         empty = queue.isEmpty();
      } else {
         empty = true;
      }

      return empty;
   }

   /**
    * Runs the next queued task as part of the call, returning 0 if one ran and Long.MAX_VALUE
    * otherwise.
    */
   public long getNextTaskDelay() {
      return !this.runNextTask()?Long.MAX_VALUE:0L;
   }

   public boolean isDispatchNeeded() {
      return false;
   }

   public void shutdown() {
   }
}
