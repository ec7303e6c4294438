/*
 * Reads a JSON field as text, giving null for a missing key.
 */
package com.zaltevel.common;

import org.json.JSONObject;

public class HTJSONHelper {

	/** The value as text, or null when the key is missing. */
	public static String getString(JSONObject json, String key) {
		return json.has(key) ? json.optString(key) : null;
	}
}
