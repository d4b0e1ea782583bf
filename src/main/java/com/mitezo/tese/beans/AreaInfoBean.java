/*
 * Holds an area's main image path, which is read through its only getter.
 */
package com.mitezo.tese.beans;

public class AreaInfoBean {

    private String mainimg;

    public String getMainimg() {
        return mainimg;
    }

}
