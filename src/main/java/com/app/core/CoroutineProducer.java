/*
 * Future whose value comes from a suspend block: the constructor wraps the block into a job,
 * passing this object twice, and onStart launches that job cancellably.
 */
package com.app.core;

final class CoroutineProducer<T> extends ValueFuture<T> {

   private final CoroutineResult<Unit> job;


   public CoroutineProducer(ExecutionContext context, SuspendBlock<? super TaskScope, ? super CoroutineResult<? super T>, ? extends Object> block) {
      super(context, false);
      this.job = CoroutineUtils.wrapSuspend(block, this, this);
   }

   @Override
   protected void onStart() {
      CoroutineStarter.startCancellable(this.job, this);
   }
}
