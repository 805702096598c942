package com.app.core;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.AbstractList;
import java.util.List;

/**
 * A list whose size comes from count and whose remove(int) is done by removeAt.
 */
public abstract class IndexedList<E> extends AbstractList<E> implements List<E>, KMappedMarker {
   protected IndexedList() {
   }

   public abstract int count();

   public abstract E removeAt(int index);

   @Override
   public final E remove(int index) {
      return this.removeAt(index);
   }

   @Override
   public final int size() {
      return this.count();
   }
}
