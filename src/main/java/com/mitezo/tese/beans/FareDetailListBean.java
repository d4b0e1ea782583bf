/*
 * Collects one shipment's tracking record: its id, order number, carrier code and name, tracking
 * number, last update time and the list of steps. Every field is stored as given, and nothing here
 * checks that the steps belong to this shipment.
 */
package com.mitezo.tese.beans;

import java.util.List;

public class FareDetailListBean {

    private String id;
    private String orderNo;
    private String postCode;
    private String postName;
    private String postNo;
    /**
     * Held as text, unlike the long timestamps in OrderBean, so it cannot be compared numerically
     * without parsing.
     */
    private String updateTime;
    /**
     * Each entry is a FareDetailBean station-and-time pair. The list keeps the order it was filled
     * in and is null until set.
     */
    private List<FareDetailBean> acceptStations;

    public List<FareDetailBean> getAcceptStations() {
        return acceptStations;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPostName() {
        return postName;
    }

    public String getPostNo() {
        return postNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAcceptStations(List<FareDetailBean> acceptStations) {
        this.acceptStations = acceptStations;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setPostNo(String postNo) {
        this.postNo = postNo;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


}
