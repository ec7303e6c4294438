/*
 * Base for share providers: it holds the share content parsed from a parameter map, reports
 * results to HTSharePlugin and then resets that content. initWithPars only stores the context and
 * shareContent only copies map values into fields, and both return false. After a success or
 * failure report, destroy nulls every content field so the next share starts empty. getBitmap
 * downloads an image from a URL on the calling thread.
 */
package com.zaltevel.plugin.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class HTBaseShare {

	/**
	 * Set only by initWithPars, so shareContent and the reports can run before it is set while it
	 * is still null.
	 */
	protected Context mContext;

	protected String shareTitle;
	protected String shareText;
	protected String shareDescription;
	protected Bitmap shareImageData;
	protected String shareImageURL;
	protected Bitmap shareThumbImageData;
	protected String shareThumbImageURL;
	protected String shareLinkURL;
	protected String shareImageLocalPath;
	protected String shareThumbLocalPath;
	protected String shareExtend;

	/**
	 * These public flags and the identifier are neither set nor cleared in this class.
	 */
	public boolean isHaveText;
	public boolean isHaveImage;
	public boolean isHaveLinkURL;
	public boolean isActive;
	public String identifier;

	public void onNewIntent(Intent intent) {
		Log.i("HTShare", "HTBaseShare - onNewIntent");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("HTShare", "HTBaseShare - onActivityResult");
	}

	public boolean initWithPars(Context context, Map<String, String> pars) {
		mContext = context;
		return false;
	}

	/**
	 * Each key maps to one field by a direct cast: a missing key gives null, and a value of the
	 * wrong type throws ClassCastException.
	 */
	public boolean shareContent(Map<String, Object> pars, String identifier) {
		shareTitle = (String) pars.get("title");
		shareText = (String) pars.get("text");
		shareDescription = (String) pars.get("description");
		shareImageData = (Bitmap) pars.get("image_data");
		shareImageURL = (String) pars.get("image_url");
		shareThumbImageData = (Bitmap) pars.get("thumb_image_data");
		shareThumbImageURL = (String) pars.get("thumb_image_url");
		shareLinkURL = (String) pars.get("link_url");
		shareImageLocalPath = (String) pars.get("image_local_path");
		shareThumbLocalPath = (String) pars.get("thumb_local_path");
		shareExtend = (String) pars.get("extend_key");
		return false;
	}

	public void shareToSocialSuccess(Map<String, String> map) {
		Log.i("HTShare", "HTBaseShare -> shareToSocialSuccess");
		// The plugin receives this object before destroy clears it, so it can still read the
		// content fields during the callback.
		HTSharePlugin.plugin().shareToSocialSuccess(this, map);
		destroy();
	}

	public void shareToSocialFailure(String msg) {
		Log.i("HTShare", "HTBaseShare -> shareToSocialFailure");

		HTSharePlugin.plugin().shareToSocialFailure(this, msg);
		destroy();
	}
	
	/**
	 * The capability flags, identifier and context are kept, so the instance can be reused for the
	 * next share.
	 */
	private void destroy() {
		Log.i("HTShare", "HTBaseShare -> destroy()");
		
		shareTitle = null;
		shareText = null;
		shareDescription = null;
		shareImageData = null;
		shareImageURL = null;
		shareThumbImageData = null;
		shareThumbImageURL = null;
		shareLinkURL = null;
		shareImageLocalPath = null;
		shareThumbLocalPath = null;
		shareExtend = null;
	}

	/**
	 * 根据Url地址获取bitmap
	 */
	protected Bitmap getBitmap(String urlpath) {
		// The download blocks the calling thread. A malformed URL or a network error returns null,
		// and so does data that BitmapFactory cannot decode.
		Bitmap bitmap = null;
		try {
			URL url = new URL(urlpath);
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream in = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
