/*
 * Unchecked exception that carries a message together with the underlying cause.
 */
package com.app.core;

public class ConfigException extends RuntimeException {

   public ConfigException(String message, Throwable cause) {
      super(message, cause);
   }
}
