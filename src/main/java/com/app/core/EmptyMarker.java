/*
 * Final class with no members; it carries no data and no logic.
 */
package com.app.core;

public final class EmptyMarker
{
}
