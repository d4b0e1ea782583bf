/*
 * Keeps List<GoodsInfoBean> generic information for JsonParser.parseGoodsInfoList to use.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.GoodsInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GoodsInfoListTypeToken extends TypeToken<List<GoodsInfoBean>> {
}
