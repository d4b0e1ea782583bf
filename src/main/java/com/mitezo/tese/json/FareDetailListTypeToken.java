/*
 * Gives Gson the FareDetailListBean type for JsonParser.parseFareDetailList.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.FareDetailListBean;
import com.google.gson.reflect.TypeToken;

class FareDetailListTypeToken extends TypeToken<FareDetailListBean> {
}
