/*
 * Wraps a reflected array field and grows it by storing a newly allocated copy, never writing into
 * the old array, so holders of the previous array see no change.
 */
package com.app.core;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;

public final class ArrayFieldAccessor extends FieldAccessor {

  ArrayFieldAccessor(Object builder, Field accessor, Class<?> componentClass) {
    // The superclass gets the array class of the component type, built from a zero-length
    // instance; for example, String.class yields String[].class.
    super(builder, accessor, Array.newInstance(componentClass, 0).getClass());
  }

  // Stores a new array holding the current elements followed by the given values.
  public final void appendAll(Collection values) {
    Object[] array = (Object[]) getValue();
    int currentSize = array == null ? 0 : array.length;
    // A null current value counts as empty. For example, current [a,b] with values {c} gives a
    // size-3 array, and index starts at 2 so c lands after b.
    Object[] newArray = (Object[]) Array.newInstance(getComponentClass(), currentSize + values.size());
    int index = currentSize;
    if (array != null) {
      System.arraycopy(array, 0, newArray, 0, array.length);
    }
    for (Object value : values) {
      newArray[index] = value;
      index++;
    }
    setValue(newArray);
  }

  // Stores a new array holding the given values followed by the current elements.
  public final void prependAll(Collection values) {
    Object[] array = (Object[]) getValue();
    int index = 0;
    int currentSize = array == null ? 0 : array.length;
    Object[] newArray = (Object[]) Array.newInstance(getComponentClass(), currentSize + values.size());
    if (array != null) {
      // Old elements are shifted right by the number of new values. For example, current [a,b]
      // with values {c} copies a,b to positions 1 and 2, giving [c,a,b].
      System.arraycopy(array, 0, newArray, values.size(), array.length);
    }
    for (Object value : values) {
      newArray[index] = value;
      index++;
    }
    setValue(newArray);
  }

  private Class<?> getComponentClass() {
    // The element type comes from the field's declared type, not from whatever array is stored, so
    // an empty or null value still works.
    return getField().getType().getComponentType();
  }
}
