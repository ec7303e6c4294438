/* Stand-in for the 4399 operate SDK, sign-in and billing: it keeps the session in memory, never charges. */
package cn.m4399.operate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OperateCenter {

	public interface OnInitGloabListener {

		void onInitFinished(boolean isLogin, User userinfo);

		void onUserAccountLogout(boolean isExcess, int code);

		void onSwitchUserAccountFinished(User user);
	}

	public interface OnLoginFinishedListener {

		void onLoginFinished(boolean state, int code, User user);
	}

	public interface OnRechargeFinishedListener {

		void onRechargeFinished(boolean success, int resultCode, String msg);
	}

	public interface OnQuitGameListener {

		void onQuitGame(boolean isQuit);
	}

	private static final String[] RESULT_MSGS = { "success", "login cancelled", "logged out", "recharge not paid" };

	/** The account that the person enters on the login screen; null: the person cancels. */
	public static User account;
	/** The person's answer to the quit dialog. */
	public static boolean quit;

	protected static OperateCenter sInstance;

	private OnInitGloabListener mInitListener;
	private User mUser;

	public static OperateCenter getInstance() {
		if (sInstance == null)
			sInstance = new OperateCenter();
		return sInstance;
	}

	public static String getResultMsg(int code) {
		return RESULT_MSGS[code];
	}

	public void setConfig(OperateCenterConfig config) {
	}

	public void init(Context context, OnInitGloabListener listener) {
		mInitListener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				mInitListener.onInitFinished(mUser != null, mUser != null ? mUser : new User("", "", "", ""));
			}
		});
	}

	public void login(Context context, OnLoginFinishedListener listener) {
		mUser = account;
		listener.onLoginFinished(mUser != null, mUser != null ? 0 : 1, mUser);
	}

	public void logout() {
		mUser = null;
		mInitListener.onUserAccountLogout(false, 2);
	}

	/** The person switches account in the 4399 user centre. */
	public void switchAccount(User user) {
		mUser = user;
		mInitListener.onSwitchUserAccountFinished(user);
	}

	public void recharge(Context context, int money, String orderNumber, String productName,
			OnRechargeFinishedListener listener) {
		listener.onRechargeFinished(false, 3, getResultMsg(3));
	}

	public void shouldQuitGame(Context context, OnQuitGameListener listener) {
		listener.onQuitGame(quit);
	}

	/** Ends the SDK: the next getInstance starts anew, with no session. */
	public void destroy() {
		sInstance = null;
	}
}
