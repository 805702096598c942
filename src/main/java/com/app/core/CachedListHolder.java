/*
 * Holds a static list; taking it sets the loaded flag under the class lock.
 */
package com.app.core;

import java.util.List;

final class CachedListHolder {
  private static List<CachedEntry> cachedList = null;
  private static boolean loaded = false;

  static synchronized List<CachedEntry> takeList() {
    loaded = true;
    return cachedList;
  }

}
