/*
 * Holds one node of the industry tree: an id, a display name, an optional list of child nodes of
 * the same type, and a select flag that IndustryAdapter shows as a checked icon.
 */
package com.calvaza.playticketbar.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An industry with its sub-industries; select marks the picked one.
 */
public class IndustryBean implements Serializable {
    /**
     * No setter; the four-argument constructor is the only method here that sets it.
     */
    private int id;
    private String name;
    /**
     * Null for a leaf; IndustryAdapter treats null as no children.
     */
    private List<IndustryBean> child;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IndustryBean> getChild() {
        return child;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public IndustryBean() {
    }

    public IndustryBean(int id, String name, List<IndustryBean> child, boolean select) {
        this.id = id;
        this.name = name;
        this.child = child;
        this.select = select;
    }
}
