package com.app.core;

public final class SingleResourceId
{
	/**
	 * Assigned in the static block, so ID is not a compile-time constant and is not inlined into
	 * callers.
	 */
	public static final int ID;

	static {
		ID = 2131034119;
	}
}
