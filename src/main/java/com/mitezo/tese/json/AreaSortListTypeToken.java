/*
 * Keeps ArrayList<AreaSortBean> at runtime despite erasure, for parseAreaSortList.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.AreaSortBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AreaSortListTypeToken extends TypeToken<ArrayList<AreaSortBean>> {
}
