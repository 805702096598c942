/*
 * Small list helpers that check their argument for null and, where they can, hand back shared
 * empty or compact lists, plus one helper that only throws.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.List;

class CollectionsKt extends BaseCollections {
   public static <T> int lastIndex(List<? extends T> list) {
      Intrinsics.checkNotNullParameter(list, "<this>");
      // Gives -1 for an empty list.
      return list.size() - 1;
   }

   public static <T> List<T> arrayListOf(T... elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      ArrayList<T> list;
      if (elements.length == 0) {
         // Empty input skips wrapping the array and returns a fresh mutable list.
         list = new ArrayList<>();
      } else {
         list = new ArrayList<>(new ArrayCollection(elements, true));
      }

      return list;
   }

   public static <T> List<T> asList(T... elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      // Empty input returns the shared empty list instead of wrapping the array.
      return elements.length > 0 ? ArraysUtil.asList(elements) : Lists.emptyList();
   }

   // Empty and single-element lists are replaced by compact read-only forms
   public static <T> List<T> toReadOnlyList(List<? extends T> list) {
      Intrinsics.checkNotNullParameter(list, "<this>");
      int size = list.size();
      if (size != 0) {
         if (size != 1) {
            // Two or more elements: the argument itself is returned without a copy, so later
            // changes made through the original reference still show.
            return (List<T>) list;
         } else {
            return Lists.listOf(list.get(0));
         }
      } else {
         return Lists.emptyList();
      }
   }

   public static <T> List<T> emptyList() {
      return EmptyList.INSTANCE;
   }

   public static void throwIndexOverflow() {
      // Never returns normally.
      throw new ArithmeticException("Index overflow has happened.");
   }
}
