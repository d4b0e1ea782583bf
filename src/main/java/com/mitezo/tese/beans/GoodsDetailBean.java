/*
 * Holds one product's detail: its names, shop, images, price, sales and weight. Every field has a
 * getter and none has a setter or a constructor argument. Price is kept as a String, while sales
 * and weight are ints. The main image and the other images are stored as separate strings.
 */
package com.mitezo.tese.beans;

public class GoodsDetailBean {

    private String description;
    private String id;
    private String mainimg;
    private String minTitle;
    private String name;
    private String orgId;
    private String orgName;
    private String otherimg;
    private String price;
    private int sales;
    private int weight;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getMainimg() {
        return mainimg;
    }

    public String getMinTitle() {
        return minTitle;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOtherimg() {
        return otherimg;
    }

    public String getPrice() {
        return price;
    }

    public int getSales() {
        return sales;
    }

    public int getWeight() {
        return weight;
    }

}
