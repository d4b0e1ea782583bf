/*
 * Type of the object-data response envelope used by parseObjResult.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.ObjNetResultBean;
import com.google.gson.reflect.TypeToken;

class ObjNetResultTypeToken extends TypeToken<ObjNetResultBean> {
}
