/*
 * Binds a list of CityModel to item_city_search rows, each with a name and an optional letter
 * header. The letter header depends on the row before it, so the list must already be sorted by
 * nameSort. refresh swaps in a new list and redraws.
 */
package com.calvaza.playticketbar.home.citylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.home.citylist.entity.CityModel;

import java.util.List;

/**
 * Places sorted by nameSort; the first place of each letter shows the letter above its name.
 */
public class CitysearchAdapter extends BaseAdapter {
    private List<CityModel> citys;
    private Context context;

    public CitysearchAdapter(List<CityModel> citys, Context context) {
        this.citys = citys;
        this.context = context;
    }

    /** Shows the given list, kept by reference (the list given to the constructor is left as it is). */
    public void refresh(List<CityModel> citys) {
        this.citys = citys;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, which can come through the constructor or refresh, shows no rows.
        return citys == null ? 0 : citys.size();
    }

    @Override
    public Object getItem(int position) {
        return citys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; the two TextViews are looked up again on
        // every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_search, parent, false);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.city_letter);
        TextView name = (TextView) convertView.findViewById(R.id.city_name);
        CityModel city = citys.get(position);
        String sort = city.getNameSort();
        // The header shows where nameSort changes: for sorts A, A, B, the rows at positions 0 and
        // 2 show it and position 1 hides it. nameSort must not be null, since equals is called on
        // it.
        boolean first = position == 0 || !sort.equals(citys.get(position - 1).getNameSort());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(sort);
        name.setText(city.getCityName());
        return convertView;
    }
}
