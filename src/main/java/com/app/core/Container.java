/*
 * Declares an empty generic class with type parameter D and no members.
 */
package com.app.core;

public class Container<D> {
}
