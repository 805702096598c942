/*
 * Collects integer layout resource identifiers as static constants. Most are literal values fixed
 * in this class, while the last two alias entries of the generated R.layout class, so their values
 * come from that class rather than from here.
 */
package com.app.core;

public final class LayoutRes {
  public static final int layout_7f0c004e = 2131492942;
  public static final int layout_7f0c003c = 2131492924;
  public static final int layout_7f0c003d = 2131492925;
  public static final int layout_7f0c0040 = 2131492928;
  public static final int layout_7f0c0046 = 2131492934;
  public static final int layout_7f0c0048 = 2131492936;
  public static final int layout_7f0c0047 = 2131492935;
  public static final int layout_7f0c0049 = 2131492937;
  public static final int layout_7f0c004a = 2131492938;
  public static final int layout_7f0c005d = 2131492957;
  public static final int layout_7f0c005e = 2131492958;
  public static final int layout_7f0c0065 = 2131492965;
  public static final int layout_7f0c0068 = 2131492968;
  public static final int layout_7f0c0067 = 2131492967;
  public static final int layout_7f0c007c = 2131492988;
  public static final int layout_7f0c007d = 2131492989;
  /**
   * Unlike the literals above, this value is taken from R.layout by name, so it changes whenever
   * that generated entry does.
   */
  public static final int resourceId5 = R.layout.layout_res_resource_id5;
  /** The clipboard prompt (ResultLayoutBinding). */
  public static final int resourceId10 = R.layout.layout_res_resource_id10;
}
