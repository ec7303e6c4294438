/*
 * The logged-in user as the game sees it; it carries the id alone.
 */
package com.zaltevel.model;

public class HTUser {

	public String userId;
}
