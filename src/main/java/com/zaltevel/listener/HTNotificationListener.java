/*
 * Callback for notifications posted by name through HTNotificationCenter.
 */
package com.zaltevel.listener;

import com.zaltevel.notification.HTNotification;

public interface HTNotificationListener {

	void onHTNotificationReceived(HTNotification notification);
}
