/*
 * Holds one xml identifier constant, filepaths, read as a static field.
 */
package com.qb.camera;

public final class R$xml {
  public static final int filepaths = 0x7f140000;

  private R$xml() {}
}
