/*
 * Holds an article's content text, which is read through its only getter.
 */
package com.mitezo.tese.beans;

public class ArticleBean {

    private String content;

    public String getContent() {
        return content;
    }

}
