/*
 * Declares an empty package-private class with no members.
 */
package com.app.core;

class InternalPlaceholder {
}
