/*
 * Parsers that never throw. toInt trims, so " 5 " gives 5 and "x" gives the default. toJson
 * returns an empty object for bad text.
 */
package com.meta.chat.util;

import org.json.JSONObject;

public class ParseUtils {

	public static int toInt(String text, int defaultValue) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static JSONObject toJson(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
