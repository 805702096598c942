/*
 * Final class with no members; it only reserves a type name.
 */
package com.app.core;

public final class PlaceholderOne2 {

}
