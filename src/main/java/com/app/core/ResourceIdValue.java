/*
 * Holds a single integer identifier, assigned once in a static initializer.
 */
package com.app.core;

public final class ResourceIdValue
{
	public static final int VALUE;

	static {
		VALUE = 2131296446;
	}
}
