/*
 * Carries a payment order: id, pay order number, amount and creation time, all as text. Unlike
 * OrderBean, its createTime is a String rather than a long, and the class is not Serializable.
 */
package com.mitezo.tese.beans;

public class PayOrderBean {
    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    private String createTime;
    private String id;
    private String payOrderNo;
    private String payPrice;
}
