/*
 * Carries carousel image strings, a list of BigArea entries and a top-level product list. Each
 * BigArea also holds its own product list, so GoodsInfoBean appears both at top level and per
 * area.
 */
package com.mitezo.tese.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself, unlike the nested BigArea, so only BigArea instances can go through
 * Java serialization on their own.
 */
public class MainFragDataBean {

    private List<String> carouselImages;
    private List<BigArea> orgs;
    private List<GoodsInfoBean> products;


    public List<String> getCarouselImages() {
        return carouselImages;
    }

    public List<BigArea> getOrgs() {
        return orgs;
    }

    public List<GoodsInfoBean> getProducts() {
        return products;
    }


    public void setCarouselImages(List<String> carouselImages) {
        this.carouselImages = carouselImages;
    }

    public void setOrgs(List<BigArea> orgs) {
        this.orgs = orgs;
    }

    public void setProducts(List<GoodsInfoBean> products) {
        this.products = products;
    }

    /**
     * Static, so it holds no reference to an outer instance and can be created and serialized
     * alone. Serializing it also writes its products list, which succeeds only if that list and
     * its elements are serializable.
     */
    public static class BigArea implements Serializable {

        private String id;
        private String name;
        /**
         * The state is free text; this class defines no allowed values.
         */
        private String state;
        private List<GoodsInfoBean> products;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<GoodsInfoBean> getProducts() {
            return products;
        }

        public String getState() {
            return state;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProducts(List<GoodsInfoBean> products) {
            this.products = products;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
