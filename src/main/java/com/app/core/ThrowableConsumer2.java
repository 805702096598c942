/*
 * Adapts a Throwable callback to BaseJobHolder by forwarding every invocation to it.
 */
package com.app.core;

final class ThrowableConsumer2 extends BaseJobHolder {
   private final Function1<Throwable, Unit> callback;

   public ThrowableConsumer2(Function1<? super Throwable, Unit> callback) {
      this.callback = (Function1<Throwable, Unit>) callback;
   }

   /**
    * Casts the argument to Throwable, then returns Unit.INSTANCE.
    */
   @Override
   public Object invoke(Object cause) {
      this.invoke((Throwable)cause);
      return Unit.INSTANCE;
   }

   @Override
   public void invoke(Throwable error) {
      this.callback.invoke(error);
   }
}
