package com.mitezo.tese.json;

/**
 * Logging is disabled; messages passed here are discarded.
 */
public class Logger {
	/**
	 * The argument is never read, so null is accepted.
	 */
	public static void log(String info) {
	}
}
