/*
 * Generic array helpers: an intersection of two arrays that keeps the first array's order, and an
 * unmodifiable list built from a copy of an array.
 */
package com.app.core;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ArrayUtils {
  public static final String[] EMPTY_STRINGS = new String[0];
  public static final Charset UTF8 = Charset.forName("UTF-8");

  /**
   * Adds array2's matching element once for each element of array1. Duplicates in array1 repeat,
   * so [a,a,b] with [a] gives [a,a]. A null element in array1 throws NullPointerException.
   */
  private static <T> List<T> commonElements(T[] array1, T[] array2) {
    List<T> elements = new ArrayList<>();

    for (T element1 : array1) {
      for (T element2 : array2) {
        if (element1.equals(element2)) {
          elements.add(element2);
          break;
        }
      }
    }

    return elements;
  }

  public static <T> T[] commonArray(Class<T> clazz, T[] array1, T[] array2) {
    List<T> commonElements = commonElements(array1, array2);
    // The array is sized exactly, so toArray fills it and returns this typed array instead of
    // allocating another.
    T[] array = (T[]) Array.newInstance(clazz, commonElements.size());
    return commonElements.toArray(array);
  }

  public static <T> List<T> asUnmodifiableList(T[] array2) {
    // The list is built on a clone, so later writes to the caller's array do not show in it.
    return Collections.unmodifiableList(Arrays.asList(array2.clone()));
  }
}
