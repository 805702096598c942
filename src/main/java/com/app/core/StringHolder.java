/*
 * Mutable holder for one string that starts as null; isNull is true whenever the stored reference
 * is null, including after setValue(null).
 */
package com.app.core;

public final class StringHolder {

   private String value;


   public final String getValue() {
      return this.value;
   }

   public final boolean isNull() {
      boolean result;
      if(this.value == null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final void setValue(String value) {
      this.value = value;
   }
}
