/*
 * One cart line: its own id, the product id, a quantity, a type code and the full product object.
 * It is Serializable, so a line can be passed whole.
 */
package com.mitezo.tese.beans;

import java.io.Serializable;

public class ShopCarBean implements Serializable {

    private String id;
    /**
     * The product object and productId are set separately, so nothing here keeps them matching.
     * Serializing a line also writes this product, which requires GoodsInfoBean to be
     * serializable.
     */
    private GoodsInfoBean product;
    private String productId;
    /**
     * A primitive int that is 0 when unset; no range is enforced, so zero or negative counts are
     * stored as given.
     */
    private int productNum;
    private int type;

    public String getId() {
        return id;
    }

    public GoodsInfoBean getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductNum() {
        return productNum;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProduct(GoodsInfoBean product) {
        this.product = product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setType(int type) {
        this.type = type;
    }


}
