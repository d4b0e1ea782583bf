/*
 * Pairs a freight amount with an org id. Both are text, so any arithmetic on the freight needs
 * parsing first.
 */
package com.mitezo.tese.beans;

public class FareBean {
    public String getFreight() {
        return freight;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    private String freight;
    private String orgId;
}
