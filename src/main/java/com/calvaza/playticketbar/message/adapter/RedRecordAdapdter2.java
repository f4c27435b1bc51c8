/*
 * Binds each received red packet record to one list row, reusing a recycled row and looking up its
 * views by id on every call.
 */
package com.calvaza.playticketbar.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.message.bean.RedRecordsBean2;

import java.util.List;

/**
 * 收到的红包记录的adapdter
 */
public class RedRecordAdapdter2 extends BaseAdapter {
    /** Held by reference: the caller refills it and calls notifyDataSetChanged. */
    private List<RedRecordsBean2.SelfdetailBean> list;
    private Context context;

    public RedRecordAdapdter2(List<RedRecordsBean2.SelfdetailBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null; it is read with no check.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ly_red_record_item, null);
        }
        // Every view's text and visibility is set on each call, so a recycled row keeps nothing
        // from its earlier position.
        RedRecordsBean2.SelfdetailBean bean = list.get(position);
        // The sender's name; redType "0" is a luck red packet and shows the pin icon.
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getSendRedBookName());
        convertView.findViewById(R.id.pin).setVisibility("0".equals(bean.getRedType()) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.time)).setText(bean.getInsertTime());
        ((TextView) convertView.findViewById(R.id.money)).setText(bean.getAmount() + "元");
        TextView num = (TextView) convertView.findViewById(R.id.num);
        // The label text is fixed; only its visibility changes per row, shown when bestOfLuck is
        // exactly 1.
        num.setText("手气最佳");
        num.setVisibility(bean.getBestOfLuck() == 1 ? View.VISIBLE : View.GONE);
        // This list never shows the timeout marker held in the shared row layout.
        convertView.findViewById(R.id.istimeout).setVisibility(View.GONE);
        return convertView;
    }
}
