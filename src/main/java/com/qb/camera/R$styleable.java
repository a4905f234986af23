/*
 * Pairs each attribute group with an array of R$attr ids and with index constants naming each
 * array slot; a slot is read by indexing the array with the matching constant.
 */
package com.qb.camera;

public final class R$styleable {
  /**
   * Unlike the int fields, these arrays are not compile-time constants, so readers fetch them at
   * run time. The entries are R$attr.contentView, emptyView, errorView, loadingView and
   * noNetworkView, matching indexes 0 to 4 below.
   */
  public static final int[] MultipleStatusView = {
    0x7f040129, 0x7f04017d, 0x7f04018f, 0x7f0402a4, 0x7f040328
  };

  public static final int MultipleStatusView_contentView = 0;

  public static final int MultipleStatusView_emptyView = 1;

  public static final int MultipleStatusView_errorView = 2;

  public static final int MultipleStatusView_loadingView = 3;

  public static final int MultipleStatusView_noNetworkView = 4;

  /**
   * Each ShadowLayout_ index points at its own attribute: ShadowLayout_hl_dx is 2, and
   * ShadowLayout[2] is 0x7f0401f4, which equals R$attr.hl_dx. Reordering the array without
   * renumbering the indexes would read the wrong attribute.
   */
  public static final int[] ShadowLayout = {
    0x7f0401f2, 0x7f0401f3, 0x7f0401f4, 0x7f0401f5, 0x7f0401f6, 0x7f0401f7, 0x7f0401f8, 0x7f0401f9,
    0x7f0401fa, 0x7f0401fb
  };

  public static final int ShadowLayout_hl_bottomShow = 0;

  public static final int ShadowLayout_hl_cornerRadius = 1;

  public static final int ShadowLayout_hl_dx = 2;

  public static final int ShadowLayout_hl_dy = 3;

  public static final int ShadowLayout_hl_leftShow = 4;

  public static final int ShadowLayout_hl_rightShow = 5;

  public static final int ShadowLayout_hl_shadowBackColor = 6;

  public static final int ShadowLayout_hl_shadowColor = 7;

  public static final int ShadowLayout_hl_shadowLimit = 8;

  public static final int ShadowLayout_hl_topShow = 9;

  private R$styleable() {}
}
