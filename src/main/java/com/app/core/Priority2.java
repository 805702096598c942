/*
 * Declares four priority constants; ordinals run 0 for IMMEDIATE to 3 for LOW.
 */
package com.app.core;

public enum Priority2 {
  IMMEDIATE,
  HIGH,
  NORMAL,
  LOW
}
