/*
 * Preserves List<OrderBean> past erasure for JsonParser.parseOrderList deserialisation.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.OrderBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<OrderBean>> {
}
