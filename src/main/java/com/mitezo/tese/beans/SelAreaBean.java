/*
 * Serializable area node that can nest. Each SelAreaBean may hold child areas of its own type in
 * dicAreas, forming a tree.
 */
package com.mitezo.tese.beans;

import java.io.Serializable;
import java.util.List;

public class SelAreaBean implements Serializable {

    /**
     * Stays null unless filled, so callers walking the tree must check it.
     */
    private List<SelAreaBean> dicAreas;
    private String id;
    private String name;
    private String type;

    public List<SelAreaBean> getDicAreas() {
        return dicAreas;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

}
