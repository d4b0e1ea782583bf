/*
 * Carries one order as received: ids and numbers, the receiving address both as an id and as a
 * full object, and the org. It also holds two prices, three timestamps, a status code and the list
 * of ordered items. It is Serializable, so a whole order, nested address and items included, can
 * pass through Java serialization.
 */
package com.mitezo.tese.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or changing
 * fields therefore makes previously serialized forms unreadable.
 */
public class OrderBean implements Serializable{
    public String getAddressId() {
        return addressId;
    }

    /**
     * The timestamps are primitive longs and read 0 when never set, so an order without a pay or
     * send time shows 0 there.
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    /**
     * price and payPrice are separate text fields; nothing here parses them or keeps them in step.
     */
    public String getPayPrice() {
        return payPrice;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getPostNo() {
        return postNo;
    }

    public String getPrice() {
        return price;
    }


    public long getSendTime() {
        return sendTime;
    }

    /**
     * The status is a bare int code with no meaning defined in this class. 0 is also the value
     * when it is unset.
     */
    public int getStatus() {
        return status;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setPostNo(String postNo) {
        this.postNo = postNo;
    }

    public void setPrice(String price) {
        this.price = price;
    }



    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The full address and addressId are set independently, so nothing forces them to agree.
     */
    private ReceiveLocationBean address;
    private String addressId;
    private long createTime;
    private String id;
    private String orderNo;
    private String orgId;
    private String orgName;
    private String payOrderNo;
    private String payPrice;
    private long payTime;
    private String postNo;
    private String price;
    private long sendTime;
    private int status;

    public ReceiveLocationBean getAddress() {
        return address;
    }

    public void setAddress(ReceiveLocationBean address) {
        this.address = address;
    }

    /**
     * Serializing an order writes this list too, which succeeds only if the list and its
     * OrderInfoBean elements are serializable.
     */
    private List<OrderInfoBean> products;

    public List<OrderInfoBean> getProducts() {
        return products;
    }

    public void setProducts(List<OrderInfoBean> products) {
        this.products = products;
    }

}
