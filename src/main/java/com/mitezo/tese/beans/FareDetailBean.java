/*
 * One tracking step: a station description and its time, both kept as text.
 */
package com.mitezo.tese.beans;

public class FareDetailBean {

    /**
     * The capitalised names are kept as they are; renaming them changes the keys any
     * reflection-based mapper looks for.
     */
    private String AcceptStation;
    private String AcceptTime;

    public String getAcceptStation() {
        return AcceptStation;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptStation(String AcceptStation) {
        this.AcceptStation = AcceptStation;
    }

    public void setAcceptTime(String AcceptTime) {
        this.AcceptTime = AcceptTime;
    }

}
