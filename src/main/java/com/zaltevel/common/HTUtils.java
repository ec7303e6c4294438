/*
 * Shows short toasts through the context kept in HTDataCenter, which must be set first, and tests
 * strings for null or empty.
 */
package com.zaltevel.common;

import android.widget.Toast;

public class HTUtils {

	public static void doShowToast(String text) {
		Toast.makeText(HTDataCenter.getInstance().mContext, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
