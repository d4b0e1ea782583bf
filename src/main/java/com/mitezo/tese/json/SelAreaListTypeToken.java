/*
 * Keeps ArrayList<SelAreaBean> at runtime, despite erasure, for JsonParser.parseSelAreaList.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.SelAreaBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SelAreaListTypeToken extends TypeToken<ArrayList<SelAreaBean>> {
}
