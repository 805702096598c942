/*
 * Contract for objects that can report a name as a String.
 */
package com.app.core;

public interface Nameable{
    String getName();
}
