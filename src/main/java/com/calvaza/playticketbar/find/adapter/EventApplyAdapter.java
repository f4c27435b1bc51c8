/*
 * Backs a list of event sign-up entries held in a plain array, one row per EventApplyBean showing
 * an avatar, a name, a company and a badge. addData replaces the array with a longer copy, so
 * paging appends rows without touching earlier ones. getView reads the current array by position
 * each time it binds a row. Inflated rows are reused through a ViewHolder stored as the view tag.
 */
package com.calvaza.playticketbar.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.find.bean.EventApplyBean;

/**
 * 文件介绍：报名列表Adapter
 */
public class EventApplyAdapter extends BaseAdapter{
    /**
     * Current backing array; its length is the row count, and addData swaps it for a new array
     * rather than resizing it.
     */
    private EventApplyBean[] eventApplyBeen;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    public EventApplyAdapter(Context mContext, EventApplyBean[] applyBeens) {
        this.mContext = mContext;
        this.eventApplyBeen= applyBeens;
        mLayoutInflater = LayoutInflater.from(this.mContext);

    }

    /**
     * Builds a new array sized old plus new and copies both in order, e.g. 10 existing and 5 new
     * give 15 entries with the new ones at indices 10 to 14; the argument must not be null, and
     * the list only redraws once the caller calls notifyDataSetChanged.
     */
    public void addData(EventApplyBean[] herdResult) {
        EventApplyBean[] listResults = new EventApplyBean[eventApplyBeen.length + herdResult.length];
        System.arraycopy(eventApplyBeen, 0, listResults, 0, eventApplyBeen.length);
        System.arraycopy(herdResult, 0, listResults, eventApplyBeen.length, herdResult.length);
        eventApplyBeen = listResults;
    }


    @Override
    public int getCount() {
        return eventApplyBeen.length;
    }

    @Override
    public Object getItem(int position) {
        return eventApplyBeen[position];
    }

    @Override
    public long getItemId(int position) {
        return position; // 点位是id
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder v = null;
        // Only a fresh row inflates the layout and looks up its four views; a recycled row gets
        // them back from its tag, which is why the tag must be set here.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_findpeople_recycle_item,null);
            v = new ViewHolder();
            v.img_findpeople_avator = (SimpleDraweeView) convertView.findViewById(R.id.img_findpeople_avator);
            v.txt_findpeople_username = (TextView) convertView.findViewById(R.id.txt_findpeople_username);
            v.txt_findpeople_userpower = (TextView) convertView.findViewById(R.id.txt_findpeople_userpower);
            v.img_findpeople_isv = (ImageView) convertView.findViewById(R.id.img_findpeople_isv);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        FrecsoUtils.loadImage(eventApplyBeen[position].getHeading(), v.img_findpeople_avator);
        v.txt_findpeople_username.setText(eventApplyBeen[position].getTrueName());
        v.txt_findpeople_userpower.setText(eventApplyBeen[position].getCompany());
        // Only auth status 3 shows the badge; other rows hide it.
        if (eventApplyBeen[position].getAuthStatus() == 3) {
            v.img_findpeople_isv.setVisibility(View.VISIBLE);
            v.img_findpeople_isv.setImageResource(R.mipmap.v);
        } else {
            v.img_findpeople_isv.setVisibility(View.GONE);
        }
        return convertView;
        }
    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        SimpleDraweeView img_findpeople_avator;
        TextView txt_findpeople_username;
        TextView txt_findpeople_userpower;
        ImageView img_findpeople_isv;
    }
}
