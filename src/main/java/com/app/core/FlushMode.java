/*
 * Declares three flush mode constants; ordinals run from IMMEDIATE to END.
 */
package com.app.core;

public enum FlushMode {
  IMMEDIATE,
  BOUNDARY,
  END,
}
