/*
 * Declares an empty class with no fields or methods.
 */
package com.app.core;

public class EmptyHolder6 {
}
