/*
 * Holds what a channel keeps across its life: the context and SDK info taken from HTDataCenter in
 * onCreate, the login flag and user, the role entered with onEnterGame, and the current pay order.
 * Subclasses drive the platform SDK and report each outcome through the protected
 * doLoginCompleted, doPayFailed and similar methods, which call the HTChannelListener given by
 * setListener directly. setListener must therefore come before any result is reported, or those
 * calls throw NullPointerException. The lifecycle hooks are empty here, for subclasses to
 * override.
 */
package com.zaltevel.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zaltevel.common.HTDataCenter;
import com.zaltevel.listener.HTChannelListener;
import com.zaltevel.model.HTError;
import com.zaltevel.model.HTPayInfo;
import com.zaltevel.model.HTPayResult;
import com.zaltevel.model.HTSDKInfo;
import com.zaltevel.model.HTUser;

import java.util.Map;

import org.json.JSONObject;

/** Base of every channel: it keeps the session, role and order, and hands each result to the game. */
public abstract class HTBaseChannel {

	protected Context mContext;
	protected HTSDKInfo mSDKInfo;
	protected boolean mIsLogined;
	protected HTUser mUser;
	protected HTPayInfo mPayInfo;
	protected String mServerId, mServerName, mRoleId, mRoleName;
	protected int mRoleLevel;
	protected String mCustomOrderNumber, mCustomServerId;
	protected JSONObject mCustomOrderData;

	private HTChannelListener mListener;

	public void setListener(HTChannelListener listener) {
		mListener = listener;
	}

	public void onCreate(Context context) {
		mContext = context;
		// onCreate also publishes the context in HTDataCenter, where HTUtils.doShowToast reads it,
		// so toasts need a channel to have been created first.
		HTDataCenter.getInstance().mContext = context;
		// This is the same object that HTDataCenter holds, so later edits to its fields are seen
		// here (the tests set serverUrl this way). Replacing HTDataCenter's mSDKInfo with a new
		// object is not seen.
		mSDKInfo = HTDataCenter.getInstance().mSDKInfo;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onRestart() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public abstract String getChannelKey();

	public abstract String getChannelSDKVersion();

	protected abstract void doCreateFuntionMenu(boolean isShow);

	public void doLogin(Map<String, String> customParsMap) {
	}

	public void doLogout(Map<String, String> customParsMap) {
	}

	public void doPay(HTPayInfo payInfo) {
		mPayInfo = payInfo;
	}

	public void doExit() {
	}

	public void onEnterGame(Map<String, String> customParsMap) {
		mServerId = customParsMap.get("serverId");
		mServerName = customParsMap.get("serverName");
		mRoleId = customParsMap.get("roleId");
		mRoleName = customParsMap.get("roleName");
		// roleLevel must be present and numeric, because Integer.parseInt throws
		// NumberFormatException on null or on text such as "12a". The four fields set above keep
		// their new values when it throws.
		mRoleLevel = Integer.parseInt(customParsMap.get("roleLevel"));
	}

	public void onGameLevelChanged(int newLevel) {
		mRoleLevel = newLevel;
	}

	protected void doLoginCompleted(Map<String, String> verifyMap,
			Map<String, String> customParsMap, boolean isVerified) {
		mUser = new HTUser();
		// The id comes from the "uid" entry of verifyMap; customParsMap and isVerified are not
		// read here.
		mUser.userId = verifyMap.get("uid");
		mIsLogined = true;
		mListener.onHTLoginCompleted(mUser);
	}

	protected void doLoginFailed(HTError error) {
		mListener.onHTLoginFailed(error);
	}

	protected void doLogoutCompleted(Map<String, String> customParsMap) {
		mListener.onHTLogoutCompleted();
	}

	protected void doPayCompleted(HTPayResult result) {
		mListener.onHTPayCompleted(result);
	}

	protected void doPayFailed(HTError error) {
		mListener.onHTPayFailed(error);
	}

	protected void doThirdPartyExit() {
		mListener.onHTExit();
	}

	protected void doClear() {
		mUser = null;
	}

	protected void doRunnableOnMainLooper(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
