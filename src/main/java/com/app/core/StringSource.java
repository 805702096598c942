/*
 * Marks a ValueSource whose values are strings, adding no members.
 */
package com.app.core;

public interface StringSource extends ValueSource<String> {

}
