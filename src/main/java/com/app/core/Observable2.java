/*
 * Combines IndexedSource and Disposable into one type without adding members.
 */
package com.app.core;

public interface Observable2<T> extends IndexedSource<T>, Disposable {
}
