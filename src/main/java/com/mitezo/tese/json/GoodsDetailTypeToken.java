/*
 * Supplies the GoodsDetailBean Type that JsonParser.parseGoodsDetail passes to Gson.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.GoodsDetailBean;
import com.google.gson.reflect.TypeToken;

class GoodsDetailTypeToken extends TypeToken<GoodsDetailBean> {
}
