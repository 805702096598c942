/*
 * Declares an empty package-private abstract class with no members.
 */
package com.app.core;

abstract class AbstractTaskHolder {
}
