/*
 * Logs at debug, info and error level under one fixed tag, so the SDK's lines can be filtered
 * together.
 */
package com.zaltevel.common;

import android.util.Log;

public class HTLog {

	private static final String TAG = "HTSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
