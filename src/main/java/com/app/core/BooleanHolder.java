/*
 * Wraps one mutable public boolean, false by default; toString prints "true" or "false".
 */
package com.app.core;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {

   public boolean value;

   @Override
   public String toString() {
      return String.valueOf(this.value);
   }
}
