/*
 * An empty final class with no fields, methods or constructors declared.
 */
package com.app.core;

public final class EmptyHolder14 {

}
