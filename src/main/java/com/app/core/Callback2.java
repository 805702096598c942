/*
 * Callback interface with a single method that takes no arguments and returns nothing.
 */
package com.app.core;

public interface Callback2 {

  void execute();

}
