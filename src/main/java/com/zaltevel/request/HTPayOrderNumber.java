/*
 * Sends the order parameters form-encoded to HTDataCenter's serverUrl and parses the JSON reply.
 * It calls the listener once: with order_number, custom_server_id and custom_data, or with an
 * error. A non-200 reply or any exception becomes a failure, whose message is the reply's
 * "message" field or the exception's message.
 */
package com.zaltevel.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zaltevel.common.HTDataCenter;
import com.zaltevel.common.HTJSONHelper;
import com.zaltevel.listener.HTPayOrderListener;
import com.zaltevel.model.HTError;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/** Asks the SDK's pay server for an order number, off the main thread; answers on the main looper. */
public class HTPayOrderNumber {

	public void doCreatePayOrderNumber(final Map<String, String> parsMap,
			final HTPayOrderListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject json = null;
				String message = null;
				try {
					Uri.Builder body = new Uri.Builder();
					for (Map.Entry<String, String> par : parsMap.entrySet())
						body.appendQueryParameter(par.getKey(), par.getValue() == null ? "" : par.getValue());
					HttpURLConnection conn = (HttpURLConnection) new URL(
							HTDataCenter.getInstance().mSDKInfo.serverUrl).openConnection();
					conn.setDoOutput(true);
					conn.getOutputStream().write(body.build().getEncodedQuery().getBytes("UTF-8"));
					// getResponseCode completes the request. Any status other than 200 counts as
					// failure, and its body is then read from the error stream.
					boolean isOk = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
					json = new JSONObject(new Scanner(isOk ? conn.getInputStream()
							: conn.getErrorStream(), "UTF-8").useDelimiter("\\A").next());
					if (!isOk) {
						message = HTJSONHelper.getString(json, "message");
						// Dropping the JSON sends the main-thread step down the failure branch.
						// For example, a 400 reply of {"message":"uid is empty"} is reported with
						// that text.
						json = null;
					}
				} catch (Exception e) {
					message = e.getMessage();
				}
				final JSONObject answer = json;
				// The error is built even on success but is used only when answer is null. Its
				// message is null when a failing reply has no message field.
				final HTError error = HTError.getCustomError(message);
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						if (answer == null)
							listener.onHTPayOrderNumberFailed(error);
						else
							listener.onHTPayOrderNumberCompleted(
									HTJSONHelper.getString(answer, "order_number"),
									HTJSONHelper.getString(answer, "custom_server_id"),
									answer.optJSONObject("custom_data"));
					}
				});
			}
		}).start();
	}
}
