/*
 * Wraps a single product list, which stays null until set.
 */
package com.mitezo.tese.beans;

import java.util.List;

public class GoodsListBean {

    private List<GoodsInfoBean> products;

    public List<GoodsInfoBean> getProducts() {
        return products;
    }

    public void setProducts(List<GoodsInfoBean> products) {
        this.products = products;
    }


}
