package com.melnolia.yfshuxue.utils;

/**
 * Flags kept as bits of an int.
 */
public class BitUtils {

    /**
     * Whether flag number k of n is set (as TextFormatUtils.isBitSet counts them).
     */
    public static boolean isSet(int n, int k) {
        return TextFormatUtils.isBitSet(n, k);
    }
}
