/*
 * Gives each thread its own date-only SimpleDateFormat, because one shared instance is not safe to
 * use across threads.
 */
package com.mitezo.tese.json;

import java.text.SimpleDateFormat;

class DateFormatHolder extends ThreadLocal {
	protected SimpleDateFormat createFormat() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	protected Object initialValue() {
		return createFormat();
	}
}
