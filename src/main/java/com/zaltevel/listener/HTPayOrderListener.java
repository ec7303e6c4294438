/*
 * Receives an order request's outcome on the main thread: the order number, server id and custom
 * data, or an error.
 */
package com.zaltevel.listener;

import com.zaltevel.model.HTError;

import org.json.JSONObject;

public interface HTPayOrderListener {

	void onHTPayOrderNumberCompleted(String orderNumber, String custom_serverId,
			JSONObject customData);

	void onHTPayOrderNumberFailed(HTError error);
}
