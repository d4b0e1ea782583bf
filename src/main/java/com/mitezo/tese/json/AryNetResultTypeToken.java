/*
 * Type of the array-data response envelope used by parseArrayResult.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.AryNetResultBean;
import com.google.gson.reflect.TypeToken;

class AryNetResultTypeToken extends TypeToken<AryNetResultBean> {
}
