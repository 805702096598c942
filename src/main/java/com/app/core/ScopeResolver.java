/*
 * Resolves a scope-type string to a ShareScope, and each ShareScope carries a fixed integer level
 * from 0 to 3.
 */
package com.app.core;

public interface ScopeResolver {
  ShareScope resolveScope(String scopeType);

  public static enum ShareScope {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int level;

    private ShareScope(int level) {
      this.level = level;
    }

    public int getLevel() {
      return this.level;
    }
  }
}
