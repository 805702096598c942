/*
 * Declares an abstract iterator type over elements of type T, with no members of its own.
 */
package com.app.core;

import java.util.Iterator;

abstract class TransformingIterator<F, T> implements Iterator<T> {

}
