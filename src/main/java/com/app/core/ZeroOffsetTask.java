/*
 * Wraps an OffsetHolder in AuthIdentity, always passing 0L as the second argument.
 */
package com.app.core;

public class ZeroOffsetTask extends AuthIdentity<OffsetHolder> {

  public ZeroOffsetTask(OffsetHolder offsetHolder) {
    super(offsetHolder, 0L);
  }
}
