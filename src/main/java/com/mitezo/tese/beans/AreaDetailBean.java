/*
 * Carries one area's detail: the area's own info, a list of carousel image strings and its product
 * list. Each is stored as given, with no copying or checks, and an unset list stays null.
 */
package com.mitezo.tese.beans;

import java.util.List;

public class AreaDetailBean {

    private AreaInfoBean org;
    private List<String> carouselImages;
    private List<GoodsInfoBean> products;



    public List<String> getCarouselImages() {
        return carouselImages;
    }

    public AreaInfoBean getOrg() {
        return org;
    }

    public List<GoodsInfoBean> getProducts() {
        return products;
    }

    public void setCarouselImages(List<String> carouselImages) {
        this.carouselImages = carouselImages;
    }

    public void setOrg(AreaInfoBean org) {
        this.org = org;
    }

    public void setProducts(List<GoodsInfoBean> products) {
        this.products = products;
    }


}
