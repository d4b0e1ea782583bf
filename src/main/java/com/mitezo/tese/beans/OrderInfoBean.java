/*
 * Serializable holder for one order row. Its four text fields have getters but no setters, and num
 * and price stay Strings.
 */
package com.mitezo.tese.beans;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {

    private String mainimg;
    private String name;
    private String num;
    private String price;

    public String getMainimg() {
        return mainimg;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

}
