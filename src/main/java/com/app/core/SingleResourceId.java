/*
 * Holds two integer identifiers, one literal and one taken from R.id.main.
 */
package com.app.core;

public final class SingleResourceId
{
	public static final int ID;

	public static final int RESOURCE_ID;

	static {
		ID = 2131034119;
		RESOURCE_ID = R.id.main;
	}
}
