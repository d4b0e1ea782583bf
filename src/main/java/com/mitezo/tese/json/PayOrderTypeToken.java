/*
 * Gives Gson the PayOrderBean type for JsonParser.parsePayOrder.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.PayOrderBean;
import com.google.gson.reflect.TypeToken;

class PayOrderTypeToken extends TypeToken<PayOrderBean>{
}
