/*
 * Channel settings. serverUrl is read on every order request, so it may change between payments.
 */
package com.zaltevel.model;

public class HTSDKInfo {

	/** The 4399 game key that the game is given. */
	public String appId;
	/** The SDK's pay order server. */
	public String serverUrl;
}
