/*
 * Preserves ArrayList<ShopCarBean> past erasure for JsonParser.parseShopCarList.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.ShopCarBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ShopCarListTypeToken extends TypeToken<ArrayList<ShopCarBean>> {
}
