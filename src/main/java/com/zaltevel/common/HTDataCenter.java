/*
 * A process-wide holder of game info, SDK info and the context as public fields, which must be set
 * before channels, order requests or toasts read them.
 */
package com.zaltevel.common;

import android.content.Context;

import com.zaltevel.model.HTGameInfo;
import com.zaltevel.model.HTSDKInfo;

public class HTDataCenter {

	private static final HTDataCenter sInstance = new HTDataCenter();

	public HTGameInfo mGameInfo;
	public HTSDKInfo mSDKInfo;
	public Context mContext;

	public static HTDataCenter getInstance() {
		return sInstance;
	}
}
