/*
 * Abstract Tagged subclass of BaseClass whose only public constructor takes a marker argument.
 */
package com.app.core;

public abstract class AbstractBase extends BaseClass implements Tagged {

  private AbstractBase() {}

  public AbstractBase(DefaultConstructorMarker marker) {
    this();
  }
}
