/*
 * Captures AreaDetailBean as a Gson Type for JsonParser.parseAreaDetail.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.AreaDetailBean;
import com.google.gson.reflect.TypeToken;

class AreaDetailTypeToken extends TypeToken<AreaDetailBean> {
}
