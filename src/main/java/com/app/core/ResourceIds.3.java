package com.app.core;

/**
 * Fixed integer identifiers; callers use the names, never the literal values.
 */
public final class ResourceIds {
  public static final int ID1 = 2131296523;

  public static final int ID2 = 2131296780;

  public static final int ID3 = 2131296944;
}
