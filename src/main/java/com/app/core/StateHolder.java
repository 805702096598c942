/*
 * A StatefulElement that also accepts listener subscriptions and can copy itself.
 */
package com.app.core;

public interface StateHolder<S> extends StatefulElement<S> {

    ContextSet subscribe(ContextSet.Element listener);

    StateHolder<S> copy();

}
