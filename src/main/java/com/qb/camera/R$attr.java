/*
 * Defines attribute identifier constants whose values reappear unchanged inside the R$styleable
 * arrays, which index them by position.
 */
package com.qb.camera;

public final class R$attr {
  public static final int contentView = 0x7f040129;

  public static final int emptyView = 0x7f04017d;

  public static final int errorView = 0x7f04018f;

  /**
   * hl_bottomShow through hl_topShow take the consecutive values 0x7f0401f2 to 0x7f0401fb, which
   * are the ten entries of R$styleable.ShadowLayout in the same order.
   */
  public static final int hl_bottomShow = 0x7f0401f2;

  public static final int hl_cornerRadius = 0x7f0401f3;

  public static final int hl_dx = 0x7f0401f4;

  public static final int hl_dy = 0x7f0401f5;

  public static final int hl_leftShow = 0x7f0401f6;

  public static final int hl_rightShow = 0x7f0401f7;

  public static final int hl_shadowBackColor = 0x7f0401f8;

  public static final int hl_shadowColor = 0x7f0401f9;

  public static final int hl_shadowLimit = 0x7f0401fa;

  public static final int hl_topShow = 0x7f0401fb;

  public static final int loadingView = 0x7f0402a4;

  public static final int noNetworkView = 0x7f040328;

  private R$attr() {}
}
