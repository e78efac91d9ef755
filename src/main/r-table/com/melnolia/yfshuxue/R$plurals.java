/*
 * Holds the app's single plurals resource ID, which uses type byte 0x0d.
 */
package com.melnolia.yfshuxue;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f0d0000;

    private R$plurals() {}
}
