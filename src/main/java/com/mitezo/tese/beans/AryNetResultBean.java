/*
 * Wraps a server reply whose payload is an array. Alongside the data it holds status text and
 * code, a message, paging info and an untyped query object.
 */
package com.mitezo.tese.beans;

import com.google.gson.JsonArray;

public class AryNetResultBean {

    private String message;
    private PageInfoBean page;
    /**
     * Typed as Object, so its shape is not fixed by this class.
     */
    private Object queryBean;
    private String status;
    /**
     * A primitive int, so it reads 0 when never set, which cannot be told apart from a real code
     * of 0.
     */
    private int statusCode;

    /**
     * Kept as a raw Gson JsonArray rather than a typed list, so the wrapper is not tied to one
     * element type; the elements still need converting to a bean before use.
     */
    private JsonArray data;

    public JsonArray getData() {
        return data;
    }

    public void setData(JsonArray data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public PageInfoBean getPage() {
        return page;
    }

    public Object getQueryBean() {
        return queryBean;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPage(PageInfoBean page) {
        this.page = page;
    }

    public void setQueryBean(Object queryBean) {
        this.queryBean = queryBean;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

}
