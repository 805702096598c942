/*
 * Holds integer constants only: sixteen named values from 0 to 15, declared out of numeric order,
 * and five arrays of fixed integers labelled A to E. Nothing is computed, so every value is
 * exactly as written here.
 */
package com.app.core;

public final class ResourceIds5 {

  /**
   * Each constant equals the number in its name, so reordering the declarations changes no value;
   * 0 to 15 spans the sixteen slots of GROUP_E_ATTRS.
   */
  public static final int ID_THREE = 3;
  public static final int ID_ZERO = 0;
  public static final int ID_ONE = 1;
  public static final int ID_TWO = 2;
  public static final int ID_FOUR = 4;
  public static final int ID_FIVE = 5;
  public static final int ID_SIX = 6;
  public static final int ID_EIGHT = 8;
  public static final int ID_SEVEN = 7;
  public static final int ID_NINE = 9;
  public static final int ID_TEN = 10;
  public static final int ID_TWELVE = 12;
  public static final int ID_ELEVEN = 11;
  public static final int ID_THIRTEEN = 13;
  public static final int ID_FIFTEEN = 15;
  public static final int ID_FOURTEEN = 14;

  /**
   * Each of the five arrays lists its values in ascending numeric order, with lengths of 2, 7, 7,
   * 10 and 16.
   */
  public static final int[] GROUP_A_ATTRS = {2130968976, 2130969264};

  public static final int[] GROUP_B_ATTRS = {16842931,
      2130968984,
      2130968985,
      2130968986,
      2130969030,
      2130969039,
      2130969040
  };

  public static final int[] GROUP_C_ATTRS = {2130968902,
      2130968903,
      2130968904,
      2130968905,
      2130968906,
      2130968907,
      2130968908
  };

  public static final int[] GROUP_D_ATTRS = {16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130968900,
      2130968909,
      2130968910,
      2130968911,
      2130969384
  };

  public static final int[] GROUP_E_ATTRS = {2130969158,
      2130969159,
      2130969160,
      2130969161,
      2130969162,
      2130969163,
      2130969164,
      2130969165,
      2130969166,
      2130969167,
      2130969168,
      2130969169,
      2130969170,
      2130969171,
      2130969172,
      2130969173
  };
}
