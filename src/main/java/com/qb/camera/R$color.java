/*
 * Maps color names to int identifier constants. The ints are lookup keys rather than ARGB colors,
 * and in this list they climb as the names advance in character order.
 */
package com.qb.camera;

public final class R$color {
  public static final int black = 0x7f060021;

  /**
   * The hex digits in color_017aff are only part of the name; the field holds 0x7f060032, so no
   * color can be read from it directly.
   */
  public static final int color_017aff = 0x7f060032;

  public static final int color_222222 = 0x7f060033;

  public static final int color_333333 = 0x7f060034;

  public static final int color_3d3d3d = 0x7f060035;

  public static final int color_51a2ff = 0x7f060036;

  public static final int color_555555 = 0x7f060037;

  public static final int color_562110 = 0x7f060038;

  public static final int color_565656 = 0x7f060039;

  public static final int color_666666 = 0x7f06003a;

  public static final int color_7c7c7c = 0x7f06003b;

  public static final int color_905713 = 0x7f06003c;

  public static final int color_999999 = 0x7f06003d;

  public static final int color_aaaaaa = 0x7f06003e;

  public static final int color_bbbbbb = 0x7f06003f;

  /**
   * color_black_10 follows color_bbbbbb because 'b' sorts before 'l', which is why it gets
   * 0x7f060040 right after 0x7f06003f.
   */
  public static final int color_black_10 = 0x7f060040;

  public static final int color_black_30 = 0x7f060041;

  public static final int color_black_40 = 0x7f060042;

  public static final int color_black_50 = 0x7f060043;

  public static final int color_black_60 = 0x7f060044;

  public static final int color_black_65 = 0x7f060045;

  public static final int color_ededed = 0x7f060046;

  public static final int color_f1f1f1 = 0x7f060047;

  public static final int color_f8f8f8 = 0x7f060048;

  public static final int color_fb6b58 = 0x7f060049;

  public static final int color_ff2929 = 0x7f06004a;

  public static final int color_white_60 = 0x7f06004b;

  public static final int common_shadow_color = 0x7f06004c;

  public static final int default_shadow_color = 0x7f06004d;

  public static final int default_shadowback_color = 0x7f06004e;

  /**
   * Values jump from 0x7f06004e to 0x7f06028e here, so a neighbouring id can't be found by adding
   * one.
   */
  public static final int purple_200 = 0x7f06028e;

  public static final int purple_500 = 0x7f06028f;

  public static final int purple_700 = 0x7f060290;

  public static final int teal_200 = 0x7f06029e;

  public static final int teal_700 = 0x7f06029f;

  public static final int transparent = 0x7f0602a5;

  public static final int white = 0x7f0602a6;

  private R$color() {}
}
