/*
 * Holds one banner's picture address and link address.
 */
package com.mitezo.tese.beans;

public class BannerPictureBean {

    /**
     * The capitalised field names are kept as they are; a reflection-based mapper matches keys
     * against these exact names.
     */
    private String LinkUrl;
    private String PictureUrl;

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public void setPictureUrl(String PictureUrl) {
        this.PictureUrl = PictureUrl;
    }

}
