/*
 * Holds one goods record as plain fields with getters and setters. No method checks or converts a
 * value, so price stays a String and weight an int exactly as they were set.
 */
package com.mitezo.tese.beans;

import java.io.Serializable;

/**
 * Implements Serializable with no transient fields, so every field, minTitle included, is written
 * with the object.
 */
public class GoodsInfoBean implements Serializable {

    private String id;
    private String mainimg;
    private String minTitle;
    private String name;
    private String orgId;
    /**
     * Price is kept as text, so any arithmetic needs the caller to parse it first.
     */
    private String price;
    /**
     * weight is 0 until it is set.
     */
    private int weight;

    public String getId() {
        return id;
    }

    public String getMainimg() {
        return mainimg;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPrice() {
        return price;
    }

    public int getWeight() {
        return weight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainimg(String mainimg) {
        this.mainimg = mainimg;
    }

    public void setMinTitle(String minTitle) {
        this.minTitle = minTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

}
