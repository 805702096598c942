package com.app.core;

public final class SingleResourceId {
  /**
   * Read through a field at class init, not inlined as a constant.
   */
  public static final int RESOURCE_ID;

  static {
    RESOURCE_ID = R.id.main;
  }
}
