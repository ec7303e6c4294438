/*
 * An error carrying a text message. getPayFailError gives the fixed message that the game receives
 * when web pay fails.
 */
package com.zaltevel.model;

public class HTError {

	public String message;

	public static HTError getCustomError(String message) {
		HTError error = new HTError();
		error.message = message;
		return error;
	}

	public static HTError getPayFailError() {
		return getCustomError("支付失败");
	}
}
