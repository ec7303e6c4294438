/*
 * Game settings; direction sets the screen orientation and may be null.
 */
package com.zaltevel.model;

public class HTGameInfo {

	public enum HTDirection {
		Landscape, Portrait
	}

	public HTDirection direction;
}
