package com.calvaza.playticketbar.find.adapter;

import android.content.Context;

import com.calvaza.playticketbar.login.bean.IndustryBean;

import java.util.List;

/**
 * An industry list of the industry filter: one row per IndustryBean, showing its name.
 */
public class FindIndustryAdapter extends FindTimeAdapter {

    public FindIndustryAdapter(Context context, List<IndustryBean> listData, int selectedDrawableId, int normalDrawableId) {
        super(context, listData, selectedDrawableId, normalDrawableId);
    }

    @Override
    protected String getText(Object item) {
        return ((IndustryBean) item).getName();
    }
}
