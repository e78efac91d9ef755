/*
 * Parses a string as one JSON value and returns it only when that value is an array; empty input,
 * any other value or a parse failure gives null.
 */
package com.melnolia.yfshuxue.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class JsonUtils {

	public static JSONArray parseJsonArray(String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		Object object = parseJsonValue(jsonString);
		if (object instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) object;
			return jsonArray;
		}
		return null;
	}

	/**
	 * If tokenizing throws, the trimmed text itself is returned, which the caller then rejects as
	 * not an array.
	 */
	private static Object parseJsonValue(String jsonString) {
		jsonString = jsonString.trim();
		JSONTokener tokener = new JSONTokener(jsonString);
		Object object = jsonString;
		try {
			object = tokener.nextValue();
		} catch (JSONException e) {
			// ignore exception
		}
		object = object == null ? jsonString : object;
		return object;
	}

}
