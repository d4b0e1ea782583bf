/*
 * Preserves List<FareBean> past erasure so parseFareList gets typed elements.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.FareBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FareListTypeToken extends TypeToken<List<FareBean>> {
}
