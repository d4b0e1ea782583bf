/*
 * Keeps ArrayList<ReceiveLocationBean> at runtime so parseReceiveLocationList gets typed elements.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.ReceiveLocationBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ReceiveLocationListTypeToken extends TypeToken<ArrayList<ReceiveLocationBean>>{
}
