/*
 * Shows demand posts as list rows with a title, an avatar and a content body, reading
 * FindActiveListResult entries from an array by position. addData appends pages by swapping in a
 * longer copy of the array, and getView binds from the current one. Rows are recycled through a
 * ViewHolder set as the view tag. The holder keeps the title, the avatar and an AutoSplitTextView
 * for the content.
 */
package com.calvaza.playticketbar.find.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.widget.AutoSplitTextView;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;

public class FindDemandAdapter extends BaseAdapter {
    private FindActiveListResult[] detailResults;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public FindDemandAdapter(Context mContext, FindActiveListResult[] detailResults) {
        this.detailResults = detailResults;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Allocates old length plus new length and copies both halves in order, e.g. 8 plus 4 gives 12
     * with the new items at 8 to 11; a null argument fails when its length is read.
     */
    public void addData(FindActiveListResult[] activeListResults) {
        FindActiveListResult[] listResults = new FindActiveListResult[detailResults.length + activeListResults.length];
        System.arraycopy(detailResults, 0, listResults, 0, detailResults.length);
        System.arraycopy(activeListResults, 0, listResults, detailResults.length, activeListResults.length);
        detailResults = listResults;
    }

    @Override
    public int getCount() {
        return detailResults.length;
    }

    @Override
    public Object getItem(int position) {
        return detailResults[position];
    }

    @Override
    public long getItemId(int position) {
        return position; // 点位是id
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder v = null;
        // Only new rows inflate the layout and find their three views; recycled rows read the
        // holder back from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_find_demand_recycle_item, null);
            v = new ViewHolder();
            v.txt_demand_title = (TextView) convertView.findViewById(R.id.txt_demand_title);
            v.img_finddemand_avator = (SimpleDraweeView) convertView.findViewById(R.id.img_finddemand_avator);
            v.txt_demand_content = (AutoSplitTextView) convertView.findViewById(R.id.txt_demand_content);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        v.txt_demand_title.setText(detailResults[position].getTitle());
        // A null image URL skips loading and clears the avatar view.
        if (detailResults[position].getImgUrl() != null) {
            FrecsoUtils.loadImage(detailResults[position].getImgUrl(), v.img_finddemand_avator);
        } else {
            v.img_finddemand_avator.setImageURI((Uri) null);
        }
        // The content goes to the AutoSplitTextView cached for this row.
        v.txt_demand_content.setText(detailResults[position].getContent());
        return convertView;
    }

    /**
     * Cached child views for one row.
     */
    public static class ViewHolder {
        TextView txt_demand_title;
        SimpleDraweeView img_finddemand_avator;
        AutoSplitTextView txt_demand_content;
       
    }
}
