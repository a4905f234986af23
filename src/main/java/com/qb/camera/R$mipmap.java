/*
 * Holds a single mipmap identifier constant, ic_launcher, read as a static field.
 */
package com.qb.camera;

public final class R$mipmap {
  public static final int ic_launcher = 0x7f0e0000;

  private R$mipmap() {}
}
