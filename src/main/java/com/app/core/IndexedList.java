package com.app.core;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.AbstractList;
import java.util.List;

/**
 * A list whose size comes from count and whose elements come from elementAt.
 */
public abstract class IndexedList<E> extends AbstractList<E> implements List<E>, KMappedMarker {
   protected IndexedList() {
   }

   public abstract int count();

   public abstract E elementAt(int index);

   @Override
   public final E remove(int index) {
      return this.elementAt(index);
   }

   @Override
   public final int size() {
      return this.count();
   }
}
