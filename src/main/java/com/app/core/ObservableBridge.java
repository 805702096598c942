/*
 * Adapts a Publisher3 stream to a Completable that ignores every item and forwards only the error
 * or completion signal. Each subscription wraps the downstream observer in a BridgeObserver. That
 * wrapper hands itself to downstream as the Disposable, so cancelling downstream disposes the
 * upstream subscription.
 */
package com.app.core;

public final class ObservableBridge<T> extends Completable {

 final Publisher3<T> source;

 public ObservableBridge(Publisher3<T> source) {
  this.source = source;
 }

 @Override
 public void subscribeActual(CompletionObserver observer) {
  source.subscribe(new BridgeObserver<>(observer));
 }

 static final class BridgeObserver<T> implements Subscriber<T>, Disposable {

  final CompletionObserver downstream;

  Disposable upstream;

  BridgeObserver(CompletionObserver observer) {
   this.downstream = observer;
  }

  @Override
  public void onSubscribe(Disposable d) {
   this.upstream = d;
   // Passing this rather than d lets downstream cancel through the bridge's dispose method.
   downstream.onSubscribe(this);
  }

  @Override
  public void onNext(T t) {
   // ignored
  }

  @Override
  public void onError(Throwable t) {
   downstream.onError(t);
  }

  @Override
  public void onComplete() {
   downstream.onComplete();
  }

  @Override
  public void dispose() {
   // upstream is assigned only in onSubscribe, so dispose and isDisposed depend on that call
   // having come first.
   upstream.dispose();
  }

  @Override
  public boolean isDisposed() {
   return upstream.isDisposed();
  }
 }
}
