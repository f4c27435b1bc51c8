package com.calvaza.playticketbar.find.adapter;

import android.content.Context;

import com.calvaza.playticketbar.base.city.bean.City;

import java.util.List;

/**
 * A region list of the location filter: one row per City, showing its name.
 */
public class FindCityAdapter extends FindTimeAdapter {

    public FindCityAdapter(Context context, List<City> listData, int selectedDrawableId, int normalDrawableId) {
        super(context, listData, selectedDrawableId, normalDrawableId);
    }

    @Override
    protected String getText(Object item) {
        return ((City) item).getName();
    }
}
