/*
 * Holds three integer resource identifiers, assigned once in a static initializer.
 */
package com.app.core;

public final class ResourceIdSet
{
	public static final int FIRST;
	public static final int SECOND;
	public static final int THIRD;

	static {
		FIRST = 2131230933;
		SECOND = 2131230945;
		THIRD = 2131231103;
	}
}
