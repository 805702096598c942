/*
 * Declares three encoding strategy constants; ordinals follow declaration order, SOURCE first.
 */
package com.app.core;

public enum EncodeStrategy {
  SOURCE,

  TRANSFORMED,
  NONE,
}
