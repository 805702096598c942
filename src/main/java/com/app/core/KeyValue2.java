/*
 * Holds an immutable pair of strings that is built through the public constructor, whose third
 * argument is not used.
 */
package com.app.core;

/**
 * Contains a key,value.
 */
public abstract class KeyValue2 {
  private KeyValue2(String value, String key) {
    this.value = key;
    this.key = value;
  }
  public KeyValue2(String value, String key, DefaultConstructorMarker marker) {
    this(value, key);
  }
  /**
   * The field named key stores the value argument and the field named value stores the key
   * argument, but the getters cross back, so getKey returns the key argument.
   */
  private final String key, value;
  public String getKey() {
    return this.value;
  }
  public String getValue() {
    return this.key;
  }
}
