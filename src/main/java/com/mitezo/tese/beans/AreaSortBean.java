/*
 * Describes an area node with an id, a name and child nodes of the same type, so instances nest
 * into a tree of any depth.
 */
package com.mitezo.tese.beans;

import java.util.List;

public class AreaSortBean {
    /**
     * Null until set; code walking the tree must treat a null list as having no children.
     */
    private List<AreaSortBean> leafOrg;

    public String getId() {
        return id;
    }

    public List<AreaSortBean> getLeafOrg() {
        return leafOrg;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeafOrg(List<AreaSortBean> leafOrg) {
        this.leafOrg = leafOrg;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String id;
    private String name;

}
