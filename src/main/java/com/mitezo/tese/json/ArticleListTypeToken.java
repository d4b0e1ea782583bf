/*
 * Preserves the generic List<ArticleBean> through subclassing for parseArticleList
 * deserialisation.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.ArticleBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ArticleListTypeToken extends TypeToken<List<ArticleBean>> {
}
