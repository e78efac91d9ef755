/*
 * Holds the ids of xml resources as eight constants from 0x7f120000 to 0x7f120007, with type byte
 * 0x12 and entry indices 0 to 7 in name order, in a class that cannot be instantiated.
 */
package com.melnolia.yfshuxue;

public final class R$xml {
  public static final int file_paths=0x7f120000;

  public static final int jz_network_security_config=0x7f120001;

  public static final int network_security_config=0x7f120002;

  public static final int standalone_badge=0x7f120003;

  public static final int standalone_badge_gravity_bottom_end=0x7f120004;

  public static final int standalone_badge_gravity_bottom_start=0x7f120005;

  public static final int standalone_badge_gravity_top_start=0x7f120006;

  public static final int standalone_badge_offset=0x7f120007;

  private R$xml() {}
}
