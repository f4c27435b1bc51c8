/*
 * Adapts a list of JobBean rows for the "more" section, with text1 as the label and text2 as the
 * value. A null list counts as zero rows; getItem and getView expect a position within the list.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.personal.bean.JobBean;

import java.util.List;

/**
 * The "more" rows of a user's page: label (text1) and value (text2), e.g. 家乡 and 生日.
 */
public class MoreAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<JobBean> list;

    public MoreAdapter(Context context, List<JobBean> list) {
        // The list is stored, not copied, so later changes to it show after notifyDataSetChanged.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as is; both texts are set on every call, so no value carries
        // over from an earlier row.
        if (view == null) {
            view = inflater.inflate(R.layout.item_user_more_row, parent, false);
        }
        JobBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.more_row_label)).setText(bean.getText1());
        ((TextView) view.findViewById(R.id.more_row_value)).setText(bean.getText2());
        return view;
    }
}
