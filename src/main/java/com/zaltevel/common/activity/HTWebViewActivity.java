/*
 * Relays the web page's outcome as a notification. Success posts ON_PAY_SUCCESS and failure posts
 * ON_PAY_FAILED through HTNotificationCenter, and either way the activity then closes.
 */
package com.zaltevel.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zaltevel.notification.HTNotificationCenter;

/** Shows the web pay page of the "url" extra; the page tells its result by HTSDK.onPayResult. */
public class HTWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, otherwise Android throws, so the
		// title bar is removed first.
		if (getIntent().getBooleanExtra("isHideToolBar", false))
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "HTSDK");
		webView.loadUrl(getIntent().getStringExtra("url"));
		setContentView(webView);
	}

	@JavascriptInterface
	public void onPayResult(final boolean isSuccess) {
		// WebView calls JavaScript interface methods on a background thread, so the post and
		// finish are moved to the UI thread. Notification listeners therefore run on the main
		// thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				HTNotificationCenter.getInstance().post(isSuccess ? "ON_PAY_SUCCESS" : "ON_PAY_FAILED");
				finish();
			}
		});
	}
}
