/*
 * Platform helpers: clipboard copy through the application context, a null-safe Bundle lookup, SDK
 * level checks, an EMUI 9 check and running JavaScript in a WebView.
 */
package com.melnolia.yfshuxue.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.melnolia.yfshuxue.AppContext;

import java.lang.reflect.Method;

public class SystemUtils {

	/**
	 * Empty means not read yet; a successful read never leaves it empty, so the reflection repeats
	 * only after a failure.
	 */
	public static String emuiVersion = "";

	public static void copyToClipboard(String text) {
		// Devices before Honeycomb offer only the older text clipboard.
		if (isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
			ClipboardManager cm =
					(ClipboardManager) AppContext.instance.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Label", text);
			if (cm != null) {
				cm.setPrimaryClip(clip);
			}
		} else {
			android.text.ClipboardManager cmb =
					(android.text.ClipboardManager) AppContext.instance.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(text);
		}
	}


	public static String getStringFromBundle(Bundle bundle, String key, String defaultValue) {
		return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : defaultValue;
	}

	public static boolean isSdkAtLeast(int version) {
		return Build.VERSION.SDK_INT >= version;
	}

	public static boolean isEmui9() {
		if (TextUtils.isEmpty(emuiVersion)) {
			try{
				// Reads the system property through SystemProperties by reflection; an empty value
				// counts as EMUI 9, and any failure returns true without caching.
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method method = c.getDeclaredMethod("get", String.class);
				emuiVersion = (String)method.invoke(c, "ro.build.version.emui");
				new StringBuilder().append("system version = ").append(emuiVersion);
				emuiVersion = "".equals(emuiVersion) ? "EmotionUI_9" : emuiVersion;
			}catch(Exception e){
				e.printStackTrace();
				return true;
			}
		}
		return emuiVersion.startsWith("EmotionUI_9");
	}

	public static void loadJs(final WebView webView, String jsurl) {
		new StringBuilder().append("load js jsurl = ").append(jsurl);
		// Before KitKat the script goes through loadUrl, so jsurl must then be a form loadUrl
		// accepts, such as a javascript: URL.
		if (SystemUtils.isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
			webView.evaluateJavascript(jsurl, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String s) {
					new StringBuilder().append("load js result = ").append(s);
				}
			});
		} else {
			webView.loadUrl(jsurl);
		}
	}
}
