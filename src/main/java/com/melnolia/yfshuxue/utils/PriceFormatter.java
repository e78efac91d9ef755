package com.melnolia.yfshuxue.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Prices for display (amounts in yuan).
 */
public class PriceFormatter {

    /**
     * Drops trailing zeros: 199.0 gives "199", 19.9 gives "19.9", 19.95 gives "19.95".
     */
    public static String format(double price) {
        return new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * Always two decimals: 19.9 gives "19.90".
     */
    public static String formatPrice(double price) {
        return new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A small Roman numeral (ⅰ, ⅱ, ⅲ ...) as the Chinese numeral ("一", "二", "三" ...); other text
     * stays as it is.
     */
    public static String formatNumeral(String numeral) {
        if (numeral != null && numeral.length() == 1) {
            char c = numeral.charAt(0);
            if (c >= '\u2170' && c <= '\u2179') {
                return TextFormatUtils.intToChineseNumeral(c - '\u2170' + 1);
            }
        }
        return numeral;
    }
}
