/*
 * Subclass of FileStorageBase that adds only a package-private constructor.
 */
package com.app.core;

class FallbackHolder extends FileStorageBase {

  FallbackHolder() {}
}
