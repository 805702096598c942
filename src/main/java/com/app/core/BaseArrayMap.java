/*
 * Abstract generic subclass of ArrayMapBase that adds no members of its own.
 */
package com.app.core;

abstract class BaseArrayMap<K, V> extends ArrayMapBase<K, V> {
}
