/*
 * Holds a single array identifier constant; the private constructor blocks instances.
 */
package com.qb.camera;

public final class R$array {
  public static final int TDDisPresetProperties = 0x7f030000;

  private R$array() {}
}
