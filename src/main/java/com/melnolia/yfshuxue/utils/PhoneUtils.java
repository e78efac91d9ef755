package com.melnolia.yfshuxue.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks on what the user typed: a mainland mobile number (11 digits, starting with 1 and a second
 * digit from 3 to 9), and whether a text is HTML.
 */
public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>");

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isPhone(String phone) {
        return isValidPhone(phone);
    }

    /**
     * True when the text holds an HTML tag, e.g. "<p>text</p>".
     */
    public static boolean isHtmlContent(String text) {
        return !TextUtils.isEmpty(text) && HTML_TAG.matcher(text).find();
    }
}
