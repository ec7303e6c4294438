/*
 * A named event; post creates a new one for each listener it calls.
 */
package com.zaltevel.notification;

public class HTNotification {

	public final String name;

	public HTNotification(String name) {
		this.name = name;
	}
}
