/*
 * Declares eight public int constants for other code to reference; the class has no state or
 * behaviour beyond these fixed compile-time values.
 */
package com.app.core;

public final class StringIds2 {
   public static final int ID_7F140005 = 2132017157;
   public static final int ID_7F140006 = 2132017158;
   public static final int ID_7F140007 = 2132017159;
   public static final int ID_7F140008 = 2132017160;
   public static final int ID_7F14000A = 2132017162;
   public static final int ID_7F140009 = 2132017161;
   public static final int ID_7F14000B = 2132017163;
   public static final int ID_7F14000C = 2132017164;
}
