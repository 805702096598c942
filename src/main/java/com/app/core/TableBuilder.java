/*
 * Collects string values in nested HashMaps, keyed first by section and then by key. A repeated
 * put for the same section and key keeps the last value. build copies each inner map and the outer
 * map into unmodifiable maps for a StringTable, so later puts do not reach tables already built.
 */
package com.app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TableBuilder {

   private final Map map = new HashMap();


   public final TableBuilder put(String key, String section, String value) {
      if(!this.map.containsKey(section)) {
         this.map.put(section, new HashMap());
      }

      ((Map)this.map.get(section)).put(key, value);
      return this;
   }

   public final StringTable build() {
      HashMap result = new HashMap();

      for(Map.Entry entry : (Set<Map.Entry>)this.map.entrySet()) {
         result.put((String)entry.getKey(), Collections.unmodifiableMap(new HashMap((Map)entry.getValue())));
      }

      return new StringTable(Collections.unmodifiableMap(result), null);
   }
}
