/*
 * Wraps a successful payment's data map by reference, without copying it.
 */
package com.zaltevel.model;

import java.util.Map;

public class HTPayResult {

	public Map<String, String> data;

	public static HTPayResult getPayCompleteResult(Map<String, String> data) {
		HTPayResult result = new HTPayResult();
		result.data = data;
		return result;
	}
}
