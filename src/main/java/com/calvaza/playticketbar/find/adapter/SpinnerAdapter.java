/*
 * Supplies a spinner with one text row per string in a list, using each position's index as its
 * id.
 */
package com.calvaza.playticketbar.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaza.playticketbar.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is read on every call, so changes to it show after the spinner next redraws; it
     * must be non-null.
     */
    private List<String> mSpinnerList;

    public SpinnerAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mSpinnerList = list;
    }

    @Override
    public int getCount() {
        return mSpinnerList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpinnerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so each row is built
        // anew from the layout.
        View spinnerView = LayoutInflater.from(mContext).inflate(R.layout.layout_spinner_item, null);
        TextView spinnerItem = (TextView) spinnerView.findViewById(R.id.txt_spinner_itemName);
        spinnerItem.setText(mSpinnerList.get(position));
        return spinnerView;
    }
}
