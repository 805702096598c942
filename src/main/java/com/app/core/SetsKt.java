package com.app.core;

import java.util.LinkedHashSet;
import java.util.Set;

class SetsKt extends SetsBase {
   /** Returns a new insertion-ordered set holding the given set's elements followed by the element. */
   public static <T> Set<T> plus(Set<? extends T> set, T element) {
      NullChecks.checkParameterNotNull(set, "<this>");
      LinkedHashSet<T> result = new LinkedHashSet<>(CollectionCapacity.mapCapacity(set.size() + 1));
      result.addAll(set);
      result.add(element);
      return result;
   }
}
