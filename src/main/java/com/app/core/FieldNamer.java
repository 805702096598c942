/*
 * Declares a callback that yields a name for a reflected field.
 */
package com.app.core;

import java.lang.reflect.Field;

public interface FieldNamer {
  String fieldName(Field field);
}
