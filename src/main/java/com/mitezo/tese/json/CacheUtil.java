package com.mitezo.tese.json;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences store: the second argument names the prefs file, the third the key.
 */
public class CacheUtil {

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static void save(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}

	/**
	 * False when the key was never saved.
	 */
	public static boolean getBoolean(Context context, String file, String key) {
		return prefs(context, file).getBoolean(key, false);
	}

	public static void saveString(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).commit();
	}

	public static void put(Context context, String file, String key, String value) {
		saveString(context, file, key, value);
	}

	/**
	 * Null when the key was never saved.
	 */
	public static String getString(Context context, String file, String key) {
		return prefs(context, file).getString(key, null);
	}

	public static void remove(Context context, String file, String key) {
		prefs(context, file).edit().remove(key).commit();
	}
}
