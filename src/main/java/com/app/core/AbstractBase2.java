/*
 * Empty package-private abstract base class with no members of its own.
 */
package com.app.core;

abstract class AbstractBase2 {
}
