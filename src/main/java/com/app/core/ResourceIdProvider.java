package com.app.core;

/**
 * Function type that also exposes an integer resource id.
 */
public interface ResourceIdProvider<R> extends FunctionType<R> {

	public abstract int getResourceId();

}
