/*
 * Small URL string helpers. They add a userId query parameter, pull the first image address out of
 * HTML, test for an http or https scheme, and swap query values by plain text search.
 * refreshSessionParams builds on replaceQueryParam to bring session and userId in a URL in line
 * with the values held in AppContext.
 */
package com.melnolia.yfshuxue.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.melnolia.yfshuxue.AppContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {
    /**
     * For example, a.com/p becomes a.com/p?userId=7, and a.com/p?x=1 becomes a.com/p?x=1&userId=7.
     * An existing non-empty userId is kept, and an empty url is returned unchanged.
     */
    public static String appendUserId(String url, String userId) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getEncodedQuery())) {
                url += "?userId=" + userId;
            } else {
                if (TextUtils.isEmpty(uri.getQueryParameter("userId"))) {
                    url += "&userId=" + userId;
                }
            }
        }
        return url;
    }

    public static String extractFirstImageUrl(String content) {
        // Returns null for empty content but an empty string when no image or http address is
        // found.
        if (TextUtils.isEmpty(content)) return null;
        //提取第一张图片的地址
        Pattern pattern = Pattern.compile("<img.*src=(.*?)[^>]*?>");
        Matcher matcher1 = pattern.matcher(content);
        String url = "";
        if (matcher1.find()) {
            // 只取匹配到的第一张图片
            Pattern pattern2 = Pattern.compile("https?:\"?(.*?)(\"|>|\\s+)");
            // Searches only the text matched by the first pattern for an address beginning with
            // http: or https:.
            Matcher matcher2 = pattern2.matcher(matcher1.group());
            if (matcher2.find()) {
                url = matcher2.group().substring(0, matcher2.group().length() - 1);
            }
        }
        return url;
    }

    /**
     * True only when the scheme is exactly http or https, lowercase. Parse errors count as false.
     */
    public static boolean isHttpUrl(String url) {
        if(TextUtils.isEmpty(url)) return false;
        try {
            String scheme = Uri.parse(url).getScheme();
            if (!TextUtils.isEmpty(scheme) && (scheme.equals("http") || scheme.equals("https"))) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Replaces the text after the first occurrence of key= up to the next & or the end. For
     * example, with key session, p?userId=1&session=a becomes p?userId=1&session=b. If key= does
     * not occur, url is returned unchanged.
     */
    public static String replaceQueryParam(String url, String key, String newValue) {
        String pattern = key + "=";
        int startIndex = url.indexOf(pattern);
        if (startIndex != -1) {
            StringBuilder builder = new StringBuilder();
            builder.append(url.substring(0, startIndex));
            builder.append(key);
            builder.append("=");
            builder.append(newValue);
            // With no & after the key, the rest of the url is dropped, which assumes the parameter
            // is last.
            int endIndex = url.indexOf("&", startIndex);
            if (endIndex != -1) {
                builder.append(url.substring(endIndex));
            }
            url = builder.toString();
        }
        return url;
    }

    /**
     * Only acts when both session and userId are present and non-empty.
     */
    public static String refreshSessionParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String session = uri.getQueryParameter("session");
                String userId = uri.getQueryParameter("userId");
                if (!TextUtils.isEmpty(session) && !TextUtils.isEmpty(userId)) {
                    // If either value differs from the current AppContext token or userId, both
                    // are rewritten. Otherwise the url is returned as given.
                    if (!session.equals(AppContext.token) || !userId.equals(AppContext.userId)) {
                        url = replaceQueryParam(url, "userId", AppContext.userId);
                        url = replaceQueryParam(url, "session", AppContext.token);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }
}
