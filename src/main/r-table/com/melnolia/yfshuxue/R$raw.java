/*
 * Holds the app's single raw resource ID, which uses type byte 0x0e.
 */
package com.melnolia.yfshuxue;

public final class R$raw {
    public static final int keep = 0x7f0e0000;

    private R$raw() {}
}
