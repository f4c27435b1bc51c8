package com.calvaza.playticketbar.base.city.bean;

import com.calvaza.playticketbar.base.widget.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * A province, city or district from raw/cityjson.json: its name, its administrative code and the
 * places under it.
 */
public class City implements IPickerViewData {

    private String name;
    private String code;
    private ArrayList<City> child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<City> getChild() {
        return child;
    }

    public void setChild(ArrayList<City> child) {
        this.child = child;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
