package com.app.core;

import java.util.LinkedHashMap;

/**
 * The listeners of a parse session by key, kept in the order they were registered: ParsingEntity
 * notifies the first one.
 */
public final class ListenerMap<K, V> extends LinkedHashMap<K, V> {
}
