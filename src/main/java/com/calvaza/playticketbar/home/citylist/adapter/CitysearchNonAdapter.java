package com.calvaza.playticketbar.home.citylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaza.playticketbar.R;

/**
 * The single, unclickable row shown when a city search finds nothing.
 */
public class CitysearchNonAdapter extends BaseAdapter {
    private Context context;

    public CitysearchNonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Not clickable, so the search screen never looks up a result that is not there. */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_search, parent, false);
        }
        convertView.findViewById(R.id.city_letter).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.city_name)).setText("没有找到相关城市");
        return convertView;
    }
}
