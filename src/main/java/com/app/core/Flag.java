/*
 * Immutable holder for a single boolean value.
 */
package com.app.core;

public final class Flag {
   private final boolean value;

   public final boolean getValue() {
      return this.value;
   }

   public Flag(boolean value) {
      this.value = value;
   }
}
