/*
 * Feeds a list of city-name strings to an adapter view, one inflated text cell per entry. The
 * adapter keeps the caller's list reference rather than a copy, and getCount, getItem and getView
 * all read it directly. getView reuses recycled cells through a holder stored in each view's tag.
 */
package com.calvaza.playticketbar.home.citylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaza.playticketbar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市适配器
 */
public final class HotCityGridAdapter extends BaseAdapter {
    /**
     * Overwritten by the only constructor, so this initial empty list is never read.
     */
    private List<String> list = new ArrayList<>();
    private Context context;

    public HotCityGridAdapter(Context context, List<String> cityName) {
        super();
        this.list = cityName;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return list.size();
    }

    @Override
    public final Object getItem(int item) {
        return list.get(item);
    }

    @Override
    public final long getItemId(int id) {
        // The position itself serves as the id.
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup arg2) {
        MyHolder vh;
        // Only a fresh cell is inflated and tagged with a new holder. A recycled cell's holder is
        // read back from its tag, which skips the findViewById lookup.
        if (convertView == null) {
            vh = new MyHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.city_hot_item_layout, null);
            convertView.setTag(vh);
            vh.textView = (TextView) convertView
                    .findViewById(R.id.city_hot_text);
        } else {
            vh = (MyHolder) convertView.getTag();
        }
        vh.textView.setText(list.get(position));

        return convertView;
    }

    private final class MyHolder {
        TextView textView;
    }

}
