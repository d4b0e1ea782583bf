/*
 * Supplies the OrderBean Type that JsonParser.parseOrder passes to Gson.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.OrderBean;
import com.google.gson.reflect.TypeToken;

class OrderTypeToken extends TypeToken<OrderBean>{
}
