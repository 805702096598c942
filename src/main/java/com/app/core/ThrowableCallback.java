/*
 * Abstract Function1 over Throwable whose subclasses implement onError to handle a failure.
 */
package com.app.core;

//回调
public abstract class ThrowableCallback implements Function1<Throwable, Unit> {

    public abstract void onError(Throwable throwable);

}
