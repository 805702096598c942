/*
 * Package-private subclass of AbstractStorage that declares no members of its own.
 */
package com.app.core;

class FileStorageBase extends AbstractStorage {



}
