package com.app.core

/** The rows DownloadTaskManager draws into, keyed by the record's id. */
class HolderCache<K, V>(initialCapacity: Int) : HashMap<K, V>(initialCapacity)
