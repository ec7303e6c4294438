/*
 * A process-wide registry from notification names to listeners. register appends a listener under
 * a name, and post calls that name's listeners in registration order, on the caller's thread.
 */
package com.zaltevel.notification;

import com.zaltevel.listener.HTNotificationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HTNotificationCenter {

	private static final HTNotificationCenter sInstance = new HTNotificationCenter();

	private final Map<String, List<HTNotificationListener>> mListeners = new HashMap<String, List<HTNotificationListener>>();

	public static HTNotificationCenter getInstance() {
		return sInstance;
	}

	public void register(String name, HTNotificationListener listener) {
		if (!mListeners.containsKey(name))
			mListeners.put(name, new ArrayList<HTNotificationListener>());
		// A listener registered twice under one name is called twice on each post.
		mListeners.get(name).add(listener);
	}

	public void post(String name) {
		// Posting a name with no listeners does nothing. Listeners must not register under the
		// same name while being notified, because the list is iterated directly.
		if (mListeners.containsKey(name))
			for (HTNotificationListener listener : mListeners.get(name))
				listener.onHTNotificationReceived(new HTNotification(name));
	}
}
