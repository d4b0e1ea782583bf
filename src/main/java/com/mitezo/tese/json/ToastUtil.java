/*
 * Reuses one shared Toast, so new text replaces the current message; only the first call's
 * duration applies.
 */
package com.mitezo.tese.json;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static Toast toast;

	public ToastUtil() {
	}

	public static void showToast(Context context, String info, int time) {
		if (toast == null) {
			toast = Toast.makeText(context, "", time);
		}
		toast.setText(info);
		toast.show();
	}
}
