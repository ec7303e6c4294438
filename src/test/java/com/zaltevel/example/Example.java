/*
 * Walks through a whole session under Robolectric, and its helpers are reused by the other tests.
 * Game records every callback as a string in events. start fills HTDataCenter and creates a
 * channel. login and pay enter an account, a role and an order, and idleUntil pumps the main
 * looper until the result arrives. run chains login, pay, a share and exit.
 */
package com.zaltevel.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.m4399.operate.*;

import com.zaltevel.channel.HTChannel;
import com.zaltevel.common.HTDataCenter;
import com.zaltevel.listener.*;
import com.zaltevel.model.*;
import com.zaltevel.plugin.share.*;
import com.zaltevel.server.HTPayServer;

import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** This library's start: a game under Robolectric, the Android host here, runs each job once. */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/** It prints and keeps each result. */
	public static class Game implements HTChannelListener, HTShareListener {

		/**
		 * Events are kept in call order as plain strings such as "login 10001", so tests compare
		 * whole lists.
		 */
		public final List<String> events = new ArrayList<String>();

		private void add(String event) {
			System.out.println(event);
			events.add(event);
		}

		@Override
		public void onHTLoginCompleted(HTUser user) {
			add("login " + user.userId);
		}

		@Override
		public void onHTLoginFailed(HTError error) {
			add("login failed: " + error.message);
		}

		@Override
		public void onHTLogoutCompleted() {
			add("logout");
		}

		@Override
		public void onHTPayCompleted(HTPayResult result) {
			add("pay completed");
		}

		@Override
		public void onHTPayFailed(HTError error) {
			add("pay failed: " + error.message);
		}

		@Override
		public void onHTExit() {
			add("exit");
		}

		@Override
		public void onHTShareCompleted(String identifier, Map<String, String> map) {
			add("share " + identifier + " " + map);
		}

		@Override
		public void onHTShareFailed(String identifier, String msg) {
			add("share failed " + identifier + ": " + msg);
		}
	}

	/** Runs the main looper until done, for ten seconds at most. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 1000 rounds of a 10 ms sleep give the ten seconds. The sleep leaves time for the order
		// request's thread to finish its HTTP call and post back to the looper.
		for (int i = 0; i < 1000; i++) {
			shadowOf(getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	public static HTChannel start(Activity activity, Game game, HTGameInfo.HTDirection direction) {
		// Each call overwrites the shared settings with a new HTSDKInfo that has no serverUrl, so
		// callers set serverUrl after start.
		HTDataCenter data = HTDataCenter.getInstance();
		data.mGameInfo = new HTGameInfo();
		data.mGameInfo.direction = direction;
		data.mSDKInfo = new HTSDKInfo();
		data.mSDKInfo.appId = "example-game-key";
		HTChannel channel = new HTChannel();
		channel.setListener(game);
		channel.onCreate(activity);
		return channel;
	}

	public static void login(HTChannel channel) throws InterruptedException {
		OperateCenter.account = new User("10001", "player", "Player", "1");
		channel.doLogin(null);
		idleUntil(() -> true);
	}

	public static void pay(HTChannel channel, int count) {
		// No roleId or serverName is given, so those channel fields become null; roleLevel must be
		// numeric for onEnterGame.
		Map<String, String> role = new HashMap<String, String>();
		role.put("serverId", "1");
		role.put("roleName", "Hero");
		role.put("roleLevel", "12");
		channel.onEnterGame(role);
		HTPayInfo payInfo = new HTPayInfo();
		// The amount comes from price times count, e.g. 6 × 1 = 6.
		payInfo.price = 6;
		payInfo.count = count;
		payInfo.name = "60 gems";
		channel.doPay(payInfo);
	}

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HTPayServer server = new HTPayServer(null);
		Game game = new Game();
		HTChannel channel = start(activity, game, HTGameInfo.HTDirection.Landscape);
		HTDataCenter.getInstance().mSDKInfo.serverUrl = server.getUrl();
		login(channel);
		pay(channel, 1);
		// Two events are expected: the login and the pay outcome.
		idleUntil(() -> game.events.size() == 2);
		server.stop();

		HTBaseShare share = new HTBaseShare();
		share.identifier = "example";
		HTSharePlugin.plugin().setListener(game);
		share.initWithPars(activity, new HashMap<String, String>());
		share.shareContent(Collections.<String, Object>singletonMap("title", "Come and play"), share.identifier);
		// The share's result is expected to reach game through HTSharePlugin, tagged "example".
		share.shareToSocialSuccess(Collections.singletonMap("platform", "example"));

		// Accepting the quit dialog makes doExit report exit to the game.
		OperateCenter.quit = true;
		channel.doExit();
	}
}
