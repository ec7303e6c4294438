/*
 * Holds a mutable static debug switch; it persists across tests, so they reset it.
 */
package com.zaltevel.common;

public class HTConsts {

	/** On in a debug build or run: the 4399 SDK logs, and each payment charges 1. */
	public static boolean HTSDK_DEBUG = false;
}
