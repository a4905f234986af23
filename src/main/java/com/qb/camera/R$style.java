/*
 * Maps style names to int identifier constants. Capitalised names sort first, so
 * family_dialog_theme and txt_lab close the list at 0x7f12042e and 0x7f12042f.
 */
package com.qb.camera;

public final class R$style {
  public static final int AppTheme_Splash = 0x7f120008;

  public static final int BuyVipCheckBoxTheme = 0x7f12010f;

  public static final int ChoosePayCheckBoxTheme = 0x7f120113;

  public static final int DialogTheme = 0x7f120114;

  public static final int Theme_Cameraandroid = 0x7f12021d;

  public static final int TransparentDialog = 0x7f1202d1;

  public static final int family_dialog_theme = 0x7f12042e;

  public static final int txt_lab = 0x7f12042f;

  private R$style() {}
}
