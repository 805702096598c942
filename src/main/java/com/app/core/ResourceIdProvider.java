/*
 * Extends Callback4 with one method that returns an integer resource id.
 */
package com.app.core;

public interface ResourceIdProvider<R> extends Callback4<R> {

	public abstract int getResourceId();

}
