package com.mitezo.tese.json;

import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * Mainland mobile numbers: 11 digits starting with 1.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * Null, empty and whitespace-only strings all count as empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isPhoneNumber(String str) {
		return str != null && PHONE.matcher(str).matches();
	}

	/**
	 * Null, empty or non-numeric input gives 0.
	 */
	public static int toInt(Object obj) {
		try {
			return Integer.parseInt(String.valueOf(obj).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
