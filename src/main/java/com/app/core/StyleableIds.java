/*
 * Holds only fixed int tables: 58 named index constants and two int arrays. Every field is a
 * compile-time constant or a static array, and nothing is computed here. Static final ints are
 * inlined into callers at compile time, so changing a value means recompiling every class that
 * reads it.
 */
package com.app.core;

public final class StyleableIds {
  /**
   * attr1 through attr27 are distinct and cover 0–27 except 3; for example, attr22 is 0 and attr20
   * is 27, both valid indices for either array.
   */
  public static final int attr1 = 15;

  public static final int attr2 = 8;

  public static final int attr3 = 9;

  public static final int attr4 = 10;

  public static final int attr5 = 12;

  public static final int attr6 = 11;

  public static final int attr7 = 13;

  public static final int attr8 = 14;

  public static final int attr9 = 16;

  public static final int attr10 = 17;

  public static final int attr11 = 18;

  public static final int attr12 = 20;

  public static final int attr13 = 19;

  public static final int attr14 = 21;

  public static final int attr15 = 22;

  public static final int attr16 = 24;

  public static final int attr17 = 23;

  public static final int attr18 = 25;

  public static final int attr19 = 1;

  public static final int attr20 = 27;

  public static final int attr21 = 26;

  public static final int attr22 = 0;

  public static final int attr23 = 4;

  public static final int attr24 = 2;

  public static final int attr25 = 5;

  public static final int attr26 = 7;

  public static final int attr27 = 6;

  /**
   * attr28 through attr58 are distinct and cover exactly 8–38, repeating values from the first
   * group (attr28 and attr2 are both 8); attr56 = 38 is a valid index only in the 39-entry
   * styleableAttrs2.
   */
  public static final int attr28 = 8;

  public static final int attr29 = 9;

  public static final int attr30 = 20;

  public static final int attr31 = 13;

  public static final int attr32 = 10;

  public static final int attr33 = 11;

  public static final int attr34 = 12;

  public static final int attr35 = 14;

  public static final int attr36 = 15;

  public static final int attr37 = 17;

  public static final int attr38 = 16;

  public static final int attr39 = 18;

  public static final int attr40 = 19;

  public static final int attr41 = 24;

  public static final int attr42 = 22;

  public static final int attr43 = 21;

  public static final int attr44 = 23;

  public static final int attr45 = 25;

  public static final int attr46 = 27;

  public static final int attr47 = 28;

  public static final int attr48 = 29;

  public static final int attr49 = 30;

  public static final int attr50 = 31;

  public static final int attr51 = 32;

  public static final int attr52 = 33;

  public static final int attr53 = 34;

  public static final int attr54 = 35;

  public static final int attr55 = 36;

  public static final int attr56 = 38;

  public static final int attr57 = 37;

  public static final int attr58 = 26;

  /**
   * Has 37 entries, indices 0–36; after the much smaller first value, the entries rise from
   * 2130968642 to 2130969394 in ascending order.
   */
  public static final int[] styleableAttrs = {
    16842766, 2130968642, 2130968643,
    2130968662, 2130968835, 2130968847,
    2130968871, 2130968872, 2130968873,
    2130968874, 2130968875, 2130968876,
    2130968877, 2130968878, 2130968879,
    2130968880, 2130968881, 2130968882,
    2130968883, 2130968884, 2130968885,
    2130968886, 2130968887, 2130968888,
    2130968889, 2130968890, 2130968891,
    2130968892, 2130968924, 2130968934,
    2130969089, 2130969185, 2130969200,
    2130969226, 2130969229, 2130969234,
    2130969394
  };

  /**
   * Has 39 entries, indices 0–38, running from 2130969093 to 2130969131, each one greater by one
   * than the entry before it.
   */
  public static final int[] styleableAttrs2 = {
    2130969093,
    2130969094,
    2130969095,
    2130969096,
    2130969097,
    2130969098,
    2130969099,
    2130969100,
    2130969101,
    2130969102,
    2130969103,
    2130969104,
    2130969105,
    2130969106,
    2130969107,
    2130969108,
    2130969109,
    2130969110,
    2130969111,
    2130969112,
    2130969113,
    2130969114,
    2130969115,
    2130969116,
    2130969117,
    2130969118,
    2130969119,
    2130969120,
    2130969121,
    2130969122,
    2130969123,
    2130969124,
    2130969125,
    2130969126,
    2130969127,
    2130969128,
    2130969129,
    2130969130,
    2130969131,
  };
}
