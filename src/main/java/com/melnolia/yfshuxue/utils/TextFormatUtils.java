/*
 * Static helpers that turn raw values into display text: prices stored in hundredths become styled
 * spans, second counts become clock strings, counts become ten-thousand units, phone numbers get
 * masked, and small integers map to and from Chinese numerals. The price span builders read colors
 * through AppContext.instance and sizes through DisplayUtils.spToPx, so the application context
 * must exist before they are called. The other formatters share formatDecimal's "0.##" pattern.
 */
package com.melnolia.yfshuxue.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class TextFormatUtils {

    /**
     * The scheme must start the text, and the last character comes from a narrower set without
     * '.', ',', ';', ':', '!' or '?', so a URL ending in that punctuation cannot match all the way
     * to its end.
     */
    private static final Pattern URL_REGEX = Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");

    /**
     * A null string throws at length(). A negative length reaches substring, which throws, so the
     * catch returns "". For example, truncate("abcdef", 3) gives "abc" and truncate("ab", 3) gives
     * "ab" as it is.
     */
    public static String truncate(String string, int length) {
        String tempString = "";
        if (string.length() <= length) {
            return string;
        } else {
            try {
                tempString = string.substring(0,length);
            }catch (Exception e) {
                // invalid length: fall back to an empty string
            }
        }

        return tempString;
    }

    /**
     * The amount is in hundredths. Zero gives bold "免费" with no color or size span. For other
     * amounts, priceSize (in sp) sizes only index 0, the "¥" sign, while the color and bold spans
     * cover the whole text.
     */
    public static SpannableStringBuilder buildPriceSpan(int amount, int priceSize) {
        if (amount == 0) {
            SpannableStringBuilder span = new SpannableStringBuilder("免费");
            span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return span;
        }

        // Float division feeds formatDecimal, which drops trailing zeros. So 2000 gives "¥20",
        // 1990 gives "¥19.9" and 1995 gives "¥19.95".
        String vString = String.format("¥%s", formatDecimal(amount / 100f));
        SpannableStringBuilder price = new SpannableStringBuilder(vString);
        price.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(priceSize)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price.setSpan(new ForegroundColorSpan(AppContext.instance.getResources().getColor(R.color.k_price_tag)), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return price;
    }

    /**
     * The sizes are fixed: 14sp on the "¥" sign and 16sp on the digits. The free label is 16sp
     * bold.
     */
    public static SpannableStringBuilder buildPriceSpanLarge(int amount, int priceSize , boolean isVIP) {
        if (amount == 0) {
            SpannableStringBuilder span = new SpannableStringBuilder("免费");
            span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(16.0F)), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return span;
        }

        String vString = String.format("¥%s", formatDecimal(amount / 100f));
        SpannableStringBuilder price = new SpannableStringBuilder(vString);
        price.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(14.0F)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(16.0F)), 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price.setSpan(new ForegroundColorSpan(AppContext.instance.getResources().getColor(R.color.k_defalut_color)), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return price;
    }


    /**
     * A non-empty maskedPhone is returned as given. Otherwise every run of eleven digits keeps its
     * first three and last four, so "13812345678" becomes "138****5678". A phone with no
     * eleven-digit run comes back unchanged.
     */
    public static String getMaskedPhone(String maskedPhone, String phone) {
        if (TextUtils.isEmpty(maskedPhone)) {
            if (TextUtils.isEmpty(phone)) {
                return "";
            } else {
                return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
        }
        return maskedPhone;
    }

    /**
     * The literal text "null" counts as blank. Only space, tab, CR and LF count as whitespace, so
     * any other character, including other Unicode spaces, makes the string non-blank.
     */
    public static boolean isBlank(String str) {
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        } else {
            for (int i = 0; i < str.length(); ++i) {
                char c = str.charAt(i);
                if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Rounds to at most two decimals and uses the default locale's decimal separator. For example,
     * 2.0 gives "2" and 3.14159 gives "3.14".
     */
    public static String formatDecimal(double value) {
        DecimalFormat format = new DecimalFormat("0.##");
        return format.format(value);
    }

    /**
     * The duration is in seconds. For 3725, minutes become 62 and seconds 5, then the 62 minutes
     * split into 1 hour and 2 minutes, giving "01:02:05". For 125 the hour field is left out,
     * giving "02:05". Zero or a negative value gives "00:00".
     */
    public static String formatDuration(int duration) {
        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        if (duration >= 60) {
            minutes = duration / 60;
            seconds = duration % 60;
            if (minutes >= 60) {
                hours = minutes / 60;
                minutes = minutes % 60;
            }
        } else if (duration > 0) {
            seconds = duration;
        }

        DecimalFormat format = new DecimalFormat("00");
        String str = "";
        if (hours > 0) {
            str = str + format.format(hours) + ":";
        }
        return str + format.format(minutes) + ":" + format.format(seconds);
    }

    /**
     * Always one decimal, so 12345 becomes 1.2345, shown as "1.2万", and 0 gives "0.0万".
     */
    public static String formatWan(int a) {
        DecimalFormat format = new DecimalFormat("#0.0");
        String res = format.format(a / 10000.0) + "万";
        return res;
    }

    /**
     * Only single numerals from zero to eight are recognized. Anything else, including "九",
     * returns -1, and a null src throws when the switch runs.
     */
    public static int chineseNumeralToInt(String src) {
        switch (src) {
            case "零":
                return 0;
            case "一":
                return 1;
            case "二":
                return 2;
            case "三":
                return 3;
            case "四":
                return 4;
            case "五":
                return 5;
            case "六":
                return 6;
            case "七":
                return 7;
            case "八":
                return 8;
            default:
                return -1;
        }
    }

    /**
     * k is a 1-based bit position, so k=1 tests the lowest bit. For n=6 (binary 110) and k=2,
     * (6>>1)&1 is 1, giving true. A k of zero or below gives false.
     */
    public static boolean isBitSet(int n, int k) {
        boolean res = false;
        if (k > 1) {
            if (1 == ((n >> (k - 1)) & 1)) {
                res = true;
            }
        } else if (k == 1) {
            if (1 == (n & 1)) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Covers 0 to 16. Any other value returns "".
     */
    public static String intToChineseNumeral(int one) {
        String res = "";
        switch (one) {
            case 0:
                res = "零";
                break;
            case 1:
                res = "一";
                break;
            case 2:
                res = "二";
                break;
            case 3:
                res = "三";
                break;
            case 4:
                res = "四";
                break;
            case 5:
                res = "五";
                break;
            case 6:
                res = "六";
                break;
            case 7:
                res = "七";
                break;
            case 8:
                res = "八";
                break;
            case 9:
                res = "九";
                break;
            case 10:
                res = "十";
                break;
            case 11:
                res = "十一";
                break;
            case 12:
                res = "十二";
                break;
            case 13:
                res = "十三";
                break;
            case 14:
                res = "十四";
                break;
            case 15:
                res = "十五";
                break;
            case 16:
                res = "十六";
                break;
            default:
                break;
        }
        return res;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * The text, or the fallback when the text is empty.
     */
    public static String defaultIfEmpty(String str, String defaultStr) {
        // A whitespace-only string is not empty here, unlike in isBlank.
        return TextUtils.isEmpty(str) ? defaultStr : str;
    }

    /**
     * The nickname, or the phone number with its middle four digits hidden when there is none.
     */
    public static String getDisplayName(String nickname, String phone) {
        // Because isBlank is used, a nickname of "null" or only whitespace falls back to the
        // phone.
        if (!isBlank(nickname)) {
            return nickname;
        }
        // Passing null forces the masking branch of getMaskedPhone, and an empty phone yields "".
        return getMaskedPhone(null, phone);
    }

    public static String formatPrice(double value) {
        return formatDecimal(value);
    }

    public static String formatAmount(double value) {
        return formatDecimal(value);
    }

    /**
     * The float is widened to double before formatting, and the two-decimal rounding hides the
     * widening error, so 0.1f prints as "0.1".
     */
    public static String formatFloat(float value) {
        return formatDecimal(value);
    }

    /**
     * Always two decimals, e.g. 19.9 gives "19.90".
     */
    public static String formatMoney(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * A percentage value with at most two decimals and the sign, e.g. 87.5 gives "87.5%".
     */
    public static String formatPercent(double value) {
        // The value is not multiplied by 100, so a fraction such as 0.5 prints as "0.5%".
        return formatDecimal(value) + "%";
    }
}
