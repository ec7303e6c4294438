/*
 * A purchase as the game gives it. price is a float, so totals print with a decimal, e.g. 0.0 or
 * 60.0.
 */
package com.zaltevel.model;

public class HTPayInfo {

	public float price;
	public int count;
	public String name;
	public String cpExtendInfo;
}
