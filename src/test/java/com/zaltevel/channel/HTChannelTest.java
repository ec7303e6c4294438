package com.zaltevel.channel;

import static com.zaltevel.example.Example.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.m4399.operate.*;

import com.zaltevel.common.*;
import com.zaltevel.common.activity.HTWebViewActivity;
import com.zaltevel.model.*;
import com.zaltevel.notification.HTNotificationCenter;
import com.zaltevel.server.HTPayServer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HTChannelTest {

	static class TestCenter extends OperateCenter {
		OperateCenterConfig config;
		boolean paid;
		int money;
		String orderNumber;
		int destroys;

		TestCenter() {
			// From here on OperateCenter.getInstance returns this object. The overridden destroy
			// only counts calls, so it stays installed.
			sInstance = this;
		}

		@Override
		public void setConfig(OperateCenterConfig config) {
			this.config = config;
		}

		@Override
		public void recharge(Context context, int money, String orderNumber, String productName,
				OnRechargeFinishedListener listener) {
			this.money = money;
			this.orderNumber = orderNumber;
			if (paid)
				listener.onRechargeFinished(true, 0, null);
			else
				super.recharge(context, money, orderNumber, productName, listener);
		}

		@Override
		public void destroy() {
			destroys++;
		}
	}

	private final Game mGame = new Game();
	/**
	 * JUnit creates a new test instance per test, so each test installs its own SDK singleton
	 * before setUp builds the channel.
	 */
	private final TestCenter mCenter = new TestCenter();
	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	private HTChannel mChannel;
	private HTPayServer mServer;

	@Before
	public void setUp() {
		// HTSDK_DEBUG is static and one test turns it on, so it is cleared before every test.
		HTConsts.HTSDK_DEBUG = false;
		mChannel = start(mActivity, mGame, HTGameInfo.HTDirection.Landscape);
	}

	@After
	public void tearDown() {
		if (mServer != null)
			mServer.stop();
	}

	private void loginAndPay(JSONObject webPay, int count) throws Exception {
		mServer = new HTPayServer(webPay);
		HTDataCenter.getInstance().mSDKInfo.serverUrl = mServer.getUrl();
		login(mChannel);
		pay(mChannel, count);
	}

	@Test
	public void testCreateAndLogin() throws Exception {
		// setUp's Landscape channel is expected to set orientation 0 and to use HTSDKInfo.appId as
		// the game key; Portrait is expected to give 1.
		assertEquals(0, mCenter.config.orientation);
		assertEquals("example-game-key", mCenter.config.gameKey);
		// A login before the main looper has run is expected to report nothing, now or later.
		mChannel.doLogin(null);
		assertTrue(mGame.events.isEmpty());
		login(mChannel);
		// With no account entered, a channel whose SDK still holds user 10001 is expected to log
		// in as 10001 again. A new channel that shares the same SDK instance is expected to do the
		// same.
		OperateCenter.account = null;
		mChannel.doLogin(null);
		start(mActivity, mGame, HTGameInfo.HTDirection.Portrait).doLogin(null);
		assertEquals(1, mCenter.config.orientation);
		new TestCenter();
		start(mActivity, mGame, null).doLogin(null);
		// A condition that is already true still idles the looper once, which delivers the posted
		// callbacks.
		idleUntil(() -> true);
		assertEquals(asList("login 10001", "login 10001", "login 10001", "login failed: login cancelled"), mGame.events);
	}

	@Test
	public void testLogoutAndAccountSwitch() throws Exception {
		login(mChannel);
		// After logout, the channel is expected to report a fresh login as the account now entered
		// (1002). A switch made inside the SDK is expected to show up as logout, then login 1003.
		OperateCenter.account = new User("1002", "bob", "Bob", "1");
		mChannel.doLogout(null);
		OperateCenter.account = new User("1003", "carol", "Carol", "1");
		mCenter.switchAccount(OperateCenter.account);
		assertEquals(asList("login 10001", "logout", "login 1002", "logout", "login 1003"), mGame.events);
	}

	@Test
	public void testExitAndDestroy() {
		// Declining the quit dialog is expected to report nothing; the accepted quit gives the
		// single "exit".
		OperateCenter.quit = false;
		mChannel.doExit();
		OperateCenter.quit = true;
		mChannel.doExit();
		assertEquals(asList("exit"), mGame.events);
		mChannel.onDestroy();
		// A second onDestroy is expected not to destroy the SDK again, so the count stays at 1.
		mChannel.onDestroy();
		assertEquals(1, mCenter.destroys);
	}

	@Test
	public void testPayThrough4399RechargeRefusedOrderAndDebugMode() throws Exception {
		loginAndPay(null, 10);
		idleUntil(() -> mCenter.money == 60);
		assertEquals("pay failed: recharge not paid", mGame.events.get(1));
		assertEquals(mChannel.mCustomOrderNumber, mCenter.orderNumber);
		// The pay server echoes the psid it receives, and the test expects that to be the role's
		// serverId "1".
		assertEquals("1", mChannel.mCustomServerId);
		mCenter.paid = true;
		mChannel.doPay(mChannel.mPayInfo);
		idleUntil(() -> mGame.events.size() == 3);
		assertEquals("pay completed", mGame.events.get(2));
		// Count 0 makes the amount 0.0, which the server rejects with a 400. The test expects a
		// toast and a pay failure with the server's text, and the stored order number cleared. The
		// -1 marker shows that recharge was not called.
		mCenter.money = -1;
		mChannel.mPayInfo.count = 0;
		mChannel.doPay(mChannel.mPayInfo);
		idleUntil(() -> shownToastCount() == 1);
		assertEquals("amount is not a positive number: 0.0", getTextOfLatestToast());
		assertEquals("pay failed: amount is not a positive number: 0.0", mGame.events.get(3));
		assertNull(mChannel.mCustomOrderNumber);
		assertEquals(-1, mCenter.money);
		mChannel.mPayInfo.count = 10;
		// In debug mode the same 60 order is expected to be charged 1, while the toast still shows
		// 60.0.
		HTConsts.HTSDK_DEBUG = true;
		mChannel.doPay(mChannel.mPayInfo);
		idleUntil(() -> mCenter.money == 1);
		assertTrue(getTextOfLatestToast().contains("60.0元"));
	}

	@Test
	public void testWebPayAndPayNotifications() throws Exception {
		// A use_web_pay of "1" in custom_data is expected to open HTWebViewActivity at
		// web_pay_url, with the toolbar hidden, instead of calling recharge.
		JSONObject webPay = new JSONObject().put("use_web_pay", "1").put("web_pay_url", "file:///pay");
		loginAndPay(webPay, 1);
		idleUntil(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals("file:///pay", intent.getStringExtra("url"));
		assertTrue(intent.getBooleanExtra("isHideToolBar", false));
		HTWebViewActivity page = Robolectric.buildActivity(HTWebViewActivity.class, intent).setup().get();
		// onPayResult(true) posts ON_PAY_SUCCESS, which is expected to become "pay completed". A
		// direct ON_PAY_FAILED post is expected to give HTError's pay-fail message.
		page.onPayResult(true);
		assertTrue(page.isFinishing());
		HTNotificationCenter.getInstance().post("ON_PAY_FAILED");
		assertEquals(asList("login 10001", "pay completed", "pay failed: 支付失败"), mGame.events);
		// The server serializes this same JSONObject on every request, so editing it here changes
		// later replies. Both "0" and a missing flag are expected to fall back to recharge with 6
		// × 1 = 6, and resetting money to -1 makes the second wait see a new call.
		webPay.put("use_web_pay", "0");
		mChannel.doPay(mChannel.mPayInfo);
		idleUntil(() -> mCenter.money == 6);
		mCenter.money = -1;
		webPay.remove("use_web_pay");
		mChannel.doPay(mChannel.mPayInfo);
		idleUntil(() -> mCenter.money == 6);
	}
}
