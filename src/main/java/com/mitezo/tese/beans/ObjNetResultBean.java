package com.mitezo.tese.beans;

import com.google.gson.JsonElement;

public class ObjNetResultBean {

    private String message;
    private PageInfoBean page;
    private int statusCode;

    /** Kept as a JSON tree so callers can re-parse data.toString() into their own bean. */
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public PageInfoBean getPage() {
        return page;
    }

    public int getStatusCode() {
        return statusCode;
    }

}
