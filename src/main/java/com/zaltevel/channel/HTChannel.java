/*
 * Connects the base channel to the OperateCenter SDK for initialization, login, logout, exit and
 * payment. onCreate starts SDK initialization once and listens for the pay success and failure
 * notifications. A doLogin issued before initialization finishes only sets
 * mIsDidCallDoLoginMethod; the init callback then calls doLogin again, which either reuses the
 * session reported at init or opens the SDK login. Payment first asks the server for an order
 * number through HTPayOrderNumber, then either opens a web pay page or calls the SDK recharge with
 * that number. The SDK callbacks and the public methods share mIsInitSucceed, mIsLogined and
 * m4399User.
 */
package com.zaltevel.channel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.zaltevel.common.HTConsts;
import com.zaltevel.common.HTDataCenter;
import com.zaltevel.common.HTJSONHelper;
import com.zaltevel.common.HTLog;
import com.zaltevel.common.HTUtils;
import com.zaltevel.common.activity.HTWebViewActivity;
import com.zaltevel.listener.HTNotificationListener;
import com.zaltevel.listener.HTPayOrderListener;
import com.zaltevel.model.HTError;
import com.zaltevel.model.HTGameInfo;
import com.zaltevel.model.HTPayInfo;
import com.zaltevel.model.HTPayResult;
import com.zaltevel.notification.HTNotification;
import com.zaltevel.notification.HTNotificationCenter;
import com.zaltevel.request.HTPayOrderNumber;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HTChannel extends HTBaseChannel {

	/**
	 * Created in initSDK and released in onDestroy; doLogout, doPay and doExit use it directly, so
	 * they need initSDK to have run first.
	 */
	private OperateCenter mOpeCenter;

	/**
	 * Becomes true only inside onInitFinished; until then doLogin cannot call the SDK login.
	 */
	private boolean mIsInitSucceed = false;
	/**
	 * Keeps initSDK to one configure-and-init pass per instance, even though both onCreate and
	 * doLogin call it.
	 */
	private boolean mIsDidCallInitSDKMethod = false;
	/**
	 * Lets onInitFinished know that a login was requested while the SDK was still starting.
	 */
	private boolean mIsDidCallDoLoginMethod = false;

	/* 初始化方法 */
	private void initSDK() {
		if (!this.mIsDidCallInitSDKMethod) {
			this.mOpeCenter = OperateCenter.getInstance();
			// Orientation is landscape only when the game info direction is Landscape and portrait
			// for any other value; the game key comes from mSDKInfo.appId.
			OperateCenterConfig opeConfig = new OperateCenterConfig.Builder(
					mContext)
					.setDebugEnabled(HTConsts.HTSDK_DEBUG)
					.setOrientation(
							HTDataCenter.getInstance().mGameInfo.direction == HTGameInfo.HTDirection.Landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
									: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
					.setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
					.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
					.setSupportExcess(true).setGameKey(mSDKInfo.appId).build();
			this.mOpeCenter.setConfig(opeConfig);
			this.mOpeCenter.init(mContext, new OperateCenter.OnInitGloabListener() {

				@Override
				public void onInitFinished(boolean isLogin, User userinfo) {
					HTLog.d("onInitFinished，isLogin=" + isLogin + "\t\tuserInfo="
							+ userinfo.toString());

					// The isLogin and user values reported here let a later doLogin skip the SDK
					// login screen.
					mIsInitSucceed = true;
					mIsLogined = isLogin;
					m4399User = userinfo;
					// 初始化前已请求登录时，初始化完成后继续登录
					if (mIsDidCallDoLoginMethod)
						doLogin(null);
				}

				// Local state is cleared and the logout reported before the cached user is
				// dropped, and then login is reopened at once so the player has to sign in again.
				@Override
				public void onUserAccountLogout(boolean isExcess, int code) {
					HTLog.d("onUserAccountLogout，tail="
							+ (isExcess ? "从用户中心退出" : "不是从用户中心退出"));

					doClear();
					doLogoutCompleted(null);

					m4399User = null;
					mIsLogined = false;
					doLogin(null);
				}

				// The switched-to user is not used directly: with mIsLogined false, doLogin goes
				// through the SDK login and that result is verified.
				@Override
				public void onSwitchUserAccountFinished(User user) {
					HTLog.d("Switch Account，userInfo=" + user.toString());

					doClear();
					doLogoutCompleted(null);

					m4399User = null;
					mIsLogined = false;
					doLogin(null);
				}

			});

			this.mIsDidCallInitSDKMethod = true;
		}
	}

	/**
	 * Last user from init or login; doLoginVerify builds its map from this object.
	 */
	User m4399User = null;

	/**
	 * Turns the SDK user into a uid, name, nick and state map and hands it to doLoginCompleted,
	 * which finishes the login flow.
	 */
	private void doLoginVerify(User user) {
		/* 进行登录验证 */
		Map<String, String> verifyMap = new HashMap<String, String>();
		verifyMap.put("uid", user.getUid());
		verifyMap.put("name", user.getName());
		verifyMap.put("nick", user.getNick());
		verifyMap.put("state", user.getState());
		doLoginCompleted(verifyMap, null, true);
	}

	@Override
	public void onCreate(Context context) {
		super.onCreate(context);
		initSDK();

		// 补单成功回调通知
		HTNotificationCenter.getInstance().register("ON_PAY_SUCCESS",
				new HTNotificationListener() {

					@Override
					public void onHTNotificationReceived(
							HTNotification notification) {
						HTLog.i("支付成功");
						// The notification payload is ignored, and a completion result with null
						// data is reported.
						doPayCompleted(HTPayResult.getPayCompleteResult(null));
					}
				});
		// 补单失败回调通知
		HTNotificationCenter.getInstance().register("ON_PAY_FAILED",
				new HTNotificationListener() {

					@Override
					public void onHTNotificationReceived(
							HTNotification notification) {
						HTLog.i("支付失败");
						doPayFailed(HTError.getPayFailError());
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check lets onDestroy run safely when the SDK was never created or was already
		// released.
		if (this.mOpeCenter != null) {
			this.mOpeCenter.destroy();
			this.mOpeCenter = null;
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String getChannelKey() {
		return "4399";
	}

	@Override
	public String getChannelSDKVersion() {
		return "2.9.0.3";
	}

	@Override
	public void doLogin(Map<String, String> customParsMap) {
		super.doLogin(customParsMap);

		this.mIsDidCallDoLoginMethod = true;
		// initSDK does nothing if init has already started, so in that case the login resumes only
		// from onInitFinished.
		if (!this.mIsInitSucceed) {
			initSDK();
		} else {
			// A session restored during init is verified straight away without showing the SDK
			// login.
			if (this.mIsLogined && this.m4399User != null) {
				doLoginVerify(this.m4399User);
			} else {
				this.mOpeCenter.login(mContext, new OperateCenter.OnLoginFinishedListener() {

					@Override
					public void onLoginFinished(boolean state, int code,
							User user) {
						HTLog.d("onLoginFinished，success=" + state + "\tresultCode="
								+ code + "\tuserInfo="
								+ (user == null ? "null" : user.toString()));
						if (state && user != null) {
							m4399User = user;
							doLoginVerify(user);
						} else {
							// On failure the SDK result code is turned into readable text by
							// OperateCenter.getResultMsg.
							doLoginFailed(HTError.getCustomError(OperateCenter
									.getResultMsg(code)));
						}
					}
				});
			}
		}
	}

	@Override
	public void doLogout(Map<String, String> customParsMap) {
		super.doLogout(customParsMap);
		this.mOpeCenter.logout();
	}

	@Override
	public void doPay(HTPayInfo payInfo) {
		super.doPay(payInfo);

		// Debug模式下实际充值金额固定为1元
		if (HTConsts.HTSDK_DEBUG) {
			// Example: a price of 6.0 and a count of 2 show 12.0 in the toast, and then the order
			// is rewritten to a price of 1.0 and a count of 1.
			HTUtils.doShowToast("当前为Debug模式，选择金额为"
					+ mPayInfo.price * mPayInfo.count
					+ "元，实际充值金额为1元。");
			mPayInfo.price = 1.0F;
			mPayInfo.count = 1;
		}

		// Apart from extinfo, which comes from the payInfo argument, the order values are read
		// from mPayInfo and the cached role fields. The amount is the float product, so 6.0 × 2 is
		// sent as "12.0", and a null server id is sent as an empty string.
		final Map<String, String> parsMap = new HashMap<String, String>();
		parsMap.put("psid",
				this.mServerId == null ? "" : this.mServerId);
		parsMap.put("uid",
				this.mUser.userId);
		parsMap.put("amount", ""
				+ (this.mPayInfo.price * this.mPayInfo.count));
		parsMap.put("extinfo",
				payInfo.cpExtendInfo);

		parsMap.put("psname",
				this.mServerName);
		parsMap.put("rolename",
				this.mRoleName);
		parsMap.put("level", ""
				+ this.mRoleLevel);
		parsMap.put("roleid",
				this.mRoleId);

		doRunnableOnMainLooper(new Runnable() {

			@Override
			public void run() {
				HTPayOrderNumber payOrderNumber = new HTPayOrderNumber();
				payOrderNumber.doCreatePayOrderNumber(parsMap,
						new HTPayOrderListener() {

							@Override
							public void onHTPayOrderNumberFailed(HTError error) {
								// Cached order data is cleared on failure so that no stale order
								// number is reused, and only a non-empty error message is shown as
								// a toast.
								mCustomOrderNumber = null;
								mCustomServerId = null;
								mCustomOrderData = null;
								if (error != null
										&& !HTUtils.isNullOrEmpty(error.message))
									HTUtils.doShowToast(error.message);
								doPayFailed(error);
							}

							@Override
							public void onHTPayOrderNumberCompleted(
									String orderNumber, String custom_serverId,
									JSONObject customData) {

								// These values are cached because the recharge call below reads
								// the order number from mCustomOrderNumber.
								mCustomOrderNumber = orderNumber;
								mCustomServerId = custom_serverId;
								mCustomOrderData = customData;

								if (mCustomOrderData != null && customData.has("use_web_pay")
										&& customData.has("web_pay_url")) {
									HTLog.i("customData="
											+ customData.toString());
									if (customData.has("use_web_pay")
											&& customData.has("web_pay_url")) {
										// Web pay is used only when use_web_pay is exactly "1" and
										// a URL is present; any other value falls back to the SDK
										// recharge.
										if (HTJSONHelper
												.getString(customData,
														"use_web_pay")
												.equals("1")
												&& HTJSONHelper
														.getString(customData,
																"web_pay_url") != null) {
											String url = HTJSONHelper
													.getString(customData,
															"web_pay_url");
											Intent intent = new Intent(
													mContext,
													HTWebViewActivity.class);
											intent.putExtra("url", url);
											intent.putExtra("isHideToolBar",
													true);
											// This branch reports no pay result itself; it only
											// opens the web page without a toolbar.
											mContext.startActivity(intent);
										} else {
											HTLog.e("4399支付");
											// The amount is cast to int, so a fractional total is
											// truncated; for example 6.5 × 1 is charged as 6.
											mOpeCenter
													.recharge(
															mContext,
															(int) (mPayInfo.price * mPayInfo.count),
															mCustomOrderNumber,
															mPayInfo.name,
															new OperateCenter.OnRechargeFinishedListener() {

																@Override
																public void onRechargeFinished(
																		boolean success,
																		int resultCode,
																		String msg) {
																	if (success)
																		doPayCompleted(HTPayResult.getPayCompleteResult(null));
																	else
																		doPayFailed(HTError
																				.getCustomError(msg));
																}
															});
										}
									}

								} else {
									// Without custom order data or its web pay keys, payment always goes
									// straight to 4399 recharge using the server order number.
									HTLog.e("4399支付");
									mOpeCenter
											.recharge(
													mContext,
													(int) (mPayInfo.price * mPayInfo.count),
													mCustomOrderNumber,
													mPayInfo.name,
													new OperateCenter.OnRechargeFinishedListener() {

														@Override
														public void onRechargeFinished(
																boolean success,
																int resultCode,
																String msg) {
															if (success)
																doPayCompleted(HTPayResult.getPayCompleteResult(null));
															else
																doPayFailed(HTError
																		.getCustomError(msg));
														}
													});
								}
							}
						});
			}
		});
	}

	@Override
	public void doExit() {
		super.doExit();

		// The SDK decides whether the game may quit, and doThirdPartyExit runs only when it
		// answers true.
		this.mOpeCenter.shouldQuitGame(mContext,
				new OperateCenter.OnQuitGameListener() {

					@Override
					public void onQuitGame(boolean isQuit) {
						if (isQuit)
							doThirdPartyExit();
					}
				});

	}

	@Override
	protected void doCreateFuntionMenu(boolean isShow) {

	}

	@Override
	public void onEnterGame(Map<String, String> customParsMap) {
		super.onEnterGame(customParsMap);
	}

	@Override
	public void onGameLevelChanged(int newLevel) {
		super.onGameLevelChanged(newLevel);
	}

}
