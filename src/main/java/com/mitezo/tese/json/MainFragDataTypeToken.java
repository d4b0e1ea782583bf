/*
 * MainFragDataBean Type handed to Gson by JsonParser.parseMainFragData.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.MainFragDataBean;
import com.google.gson.reflect.TypeToken;

class MainFragDataTypeToken extends TypeToken<MainFragDataBean> {
}
