/*
 * Gathers view and menu item identifiers as static int constants. The menu fields alias entries of
 * the generated R.id class by name and so follow that class, while every id_ field holds a literal
 * value fixed here. Nothing in this class reads the constants; callers compare them against view
 * or menu item ids.
 */
package com.app.core;

public final class R_id {
  // DownloadingFragment's toolbar menu (toolbar_menu).
  public static final int menuPrivacyPolicy = R.id.menu_privacy_policy;
  /**
   * Resolved from R.id like the field above, so renaming the menu resource entry breaks
   * compilation here rather than silently changing the value.
   */
  public static final int menuRate = R.id.menu_rate;
  public static final int menuFeedback = R.id.menu_feedback;
  public static final int menuShare = R.id.menu_share;
  public static final int menuAdHistory = R.id.menu_ad_history;
  public static final int menuFacebook = R.id.menu_facebook;

  /**
   * Literal identifiers start here; their values do not follow changes in R.id and must be kept in
   * step by hand.
   */
  public static final int id_7f0900e9 = 2131296489;
  /**
   * Declaration order is not sorted, since id_7f0900e9 comes before this one, so no code should
   * assume the constants ascend.
   */
  public static final int id_7f090051 = 2131296337;
  public static final int id_7f0900aa = 2131296426;
  public static final int id_7f0900b0 = 2131296432;
  public static final int id_7f0900b3 = 2131296435;
  public static final int id_7f0900df = 2131296479;
  public static final int id_7f0900c3 = 2131296451;
  public static final int id_7f0900e7 = 2131296487;

  public static final int id_7f0900e8 = 2131296488;
  public static final int id_7f0900ff = 2131296511;
  public static final int id_7f090113 = 2131296531;
  public static final int id_7f090122 = 2131296546;
  public static final int id_7f09014d = 2131296589;
  public static final int id_7f090137 = 2131296567;
  public static final int id_7f090153 = 2131296595;
  public static final int id_7f090154 = 2131296596;
  public static final int id_7f0901a1 = 2131296673;
  public static final int id_7f090160 = 2131296608;
  public static final int id_7f0901a3 = 2131296675;
  public static final int id_7f0901c9 = 2131296713;
  public static final int id_7f0901b2 = 2131296690;
  public static final int id_7f0901b1 = 2131296689;
  public static final int id_7f0901b3 = 2131296691;
  public static final int id_7f0901be = 2131296702;
  public static final int id_7f0901cd = 2131296717;
  public static final int id_7f0901cc = 2131296716;
  public static final int id_7f0901db = 2131296731;
  public static final int id_7f09020a = 2131296778;
  public static final int id_7f0901f8 = 2131296760;
  public static final int id_7f090216 = 2131296790;
  public static final int id_7f09021e = 2131296798;
  /**
   * Out of order again: this sits between id_7f09021e and id_7f09021f, so binary searches over
   * declaration order would fail.
   */
  public static final int id_7f09025b = 2131296859;
  public static final int id_7f09021f = 2131296799;
  public static final int id_7f090254 = 2131296852;
  public static final int id_7f090257 = 2131296855;
  public static final int id_7f090266 = 2131296870;
  public static final int id_7f09029e = 2131296926;
  public static final int id_7f0902b1 = 2131296945;
  public static final int id_7f0902ab = 2131296939;
}
