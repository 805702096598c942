/*
 * EventMarker carrying one Delegate in a public final field.
 */
package com.app.core;

public final class Wrapper2 implements EventMarker {

    public final Delegate delegate;

    public Wrapper2(Delegate delegate){
        this.delegate = delegate;

    }
}
