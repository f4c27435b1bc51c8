/*
 * Lists people search results as rows with an avatar, a name, a company line and a verified badge,
 * and appends later result pages through addData. The records live in an array that addData swaps
 * for a longer copy; getCount, getItem and getView read whichever array is current. Each inflated
 * row caches its views in a ViewHolder set as its tag. There is no reset step, so getView
 * overwrites every field on each bind, badge visibility included.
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
import com.calvaza.playticketbar.find.bean.FindSearchPeopleResult;

public class SearchPeopleAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Current records; replaced wholesale by addData, never resized.
     */
    private FindSearchPeopleResult.PeopleDetailResult[] detailVOs;


    public SearchPeopleAdapter(Context mContext, FindSearchPeopleResult.PeopleDetailResult[] detailVOs) {
        this.mContext = mContext;
        this.detailVOs = detailVOs;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The new array holds the current records first and the new page after them; for example, 15
     * plus 15 gives 30. Both arrays must be non-null, and the list shows the added rows only after
     * notifyDataSetChanged.
     */
    public void addData(FindSearchPeopleResult.PeopleDetailResult[] herdResult) {
        FindSearchPeopleResult.PeopleDetailResult[] listResults = new FindSearchPeopleResult.PeopleDetailResult[detailVOs.length + herdResult.length];
        System.arraycopy(detailVOs, 0, listResults, 0, detailVOs.length);
        System.arraycopy(herdResult, 0, listResults, detailVOs.length, herdResult.length);
        detailVOs = listResults;
    }

    @Override
    public int getCount() {
        return detailVOs.length;
    }

    @Override
    public Object getItem(int i) {
        return detailVOs[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (converView == null) {
            converView = mLayoutInflater.inflate(R.layout.layout_findpeople_recycle_item, null);
            viewHolder = new ViewHolder();
            viewHolder.img_findpeople_avator = (SimpleDraweeView) converView.findViewById(R.id.img_findpeople_avator);
            viewHolder.txt_findpeople_username = (TextView) converView.findViewById(R.id.txt_findpeople_username);
            viewHolder.txt_findpeople_userpower = (TextView) converView.findViewById(R.id.txt_findpeople_userpower);
            viewHolder.img_findpeople_isv = (ImageView) converView.findViewById(R.id.img_findpeople_isv);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }
        // The heading is passed unchecked to FrecsoUtils.loadImage, null or empty included.
        FrecsoUtils.loadImage(detailVOs[i].getHeading(), viewHolder.img_findpeople_avator);
        // Name and company are set directly, so a null shows as empty text rather than the word
        // null.
        viewHolder.txt_findpeople_username.setText(detailVOs[i].getName());
        viewHolder.txt_findpeople_userpower.setText(detailVOs[i].getCompany());
        // The badge is made visible and set only for status 3; any other status hides it.
        if (detailVOs[i].getAuthStatus() == 3) {
            viewHolder.img_findpeople_isv.setVisibility(View.VISIBLE);
            viewHolder.img_findpeople_isv.setImageResource(R.mipmap.v);
        } else {
            viewHolder.img_findpeople_isv.setVisibility(View.GONE);
        }

        return converView;
    }

    /**
     * Holds the four row views found once at inflation, so each rebind reuses them.
     */
    public static class ViewHolder {
        SimpleDraweeView img_findpeople_avator;
        TextView txt_findpeople_username;
        ImageView img_findpeople_isv;
        TextView txt_findpeople_userpower;
    }
}
