package com.app.core;

import java.util.HashMap;

/**
 * A map kept in memory for the process's lifetime (the save paths resolved per source).
 */
public final class CacheMap<K, V> extends HashMap<K, V> {
}
