/*
 * Serializable holder for one delivery address: the recipient, phone and region parts, plus an id
 * and a default flag. It has getters only, no setters.
 */
package com.mitezo.tese.beans;

import java.io.Serializable;

public class ReceiveLocationBean implements Serializable {

    private String city;
    private String county;
    private String detailedAddress;
    private String id;
    /**
     * isDefault is an int flag, not a boolean. Its values are not checked here, and it is 0 when
     * absent.
     */
    private int isDefault;
    private String phone;
    private String province;
    private String receiveName;

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getReceiveName() {
        return receiveName;
    }

}
