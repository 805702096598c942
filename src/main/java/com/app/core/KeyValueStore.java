/*
 * Store that looks up a Long by string key and accepts preference entries.
 */
package com.app.core;

public interface KeyValueStore {

   Long get(String key);

   void put(PreferenceEntry entry);
}
