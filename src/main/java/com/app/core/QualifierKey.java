package com.app.core;

import java.lang.annotation.Annotation;

/**
 * Key composed of a required annotation and a type.
 */
public final class QualifierKey<T> {

  /**
   * Annotation used when no annotation is specified.
   */
  private @interface NoAnnotation {}

  /**
   * Create a qualifier key with annotation and type.
   */
  public static <T> QualifierKey<T> of(Class<? extends Annotation> annotationType, Class<T> type) {
    return new QualifierKey<T>(annotationType, type);
  }

  /**
   * Create a key without a qualifying annotation.
   */
  public static <T> QualifierKey<T> ofType(Class<T> type) {
    // NoAnnotation is private, so a key made here never equals a key built with a caller's
    // annotation.
    return new QualifierKey<T>(NoAnnotation.class, type);
  }

  private final Class<T> type;
  private final Class<? extends Annotation> annotationType;

  public QualifierKey(Class<? extends Annotation> annotationType, Class<T> type) {
    this.annotationType = annotationType;
    this.type = type;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    QualifierKey<?> that = (QualifierKey<?>) o;
    if (!type.equals(that.type)) return false;
    return annotationType.equals(that.annotationType);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal keys always hash alike.
    int result = type.hashCode();
    result = 31 * result + annotationType.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // Unqualified keys print as the bare type name.
    if (annotationType == NoAnnotation.class) {
      return type.getName();
    } else {
      return "@" + annotationType.getName() + " " + type.getName();
    }
  }
}
