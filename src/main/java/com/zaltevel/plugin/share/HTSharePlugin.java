/*
 * A singleton that forwards a share's success or failure to the game's HTShareListener, tagging
 * each with the share's identifier.
 */
package com.zaltevel.plugin.share;

import com.zaltevel.listener.HTShareListener;

import java.util.Map;

public class HTSharePlugin {

	private static final HTSharePlugin sInstance = new HTSharePlugin();

	private HTShareListener mListener;

	public static HTSharePlugin plugin() {
		return sInstance;
	}

	public void setListener(HTShareListener listener) {
		this.mListener = listener;
	}

	public void shareToSocialSuccess(HTBaseShare share, Map<String, String> map) {
		// setListener must come first, because with no listener these calls throw
		// NullPointerException.
		this.mListener.onHTShareCompleted(share.identifier, map);
	}

	public void shareToSocialFailure(HTBaseShare share, String msg) {
		this.mListener.onHTShareFailed(share.identifier, msg);
	}
}
