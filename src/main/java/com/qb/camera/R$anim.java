/*
 * Holds three animation identifier constants that other code references by name.
 */
package com.qb.camera;

public final class R$anim {
  public static final int bottom_silent = 0x7f01000c;

  public static final int push_bottom_in = 0x7f010032;

  public static final int push_bottom_out = 0x7f010033;

  private R$anim() {}
}
