/*
 * Binds a list of activity results, kept in an array, to rows showing a picture, a name, a date,
 * an address, an expected head count and a charge-type icon. The constructor takes the initial
 * array, and addData appends a page by replacing it with a combined copy. getView reads whatever
 * array is current. Each row looks up its views once and keeps them in a ViewHolder tag for reuse.
 */
package com.calvaza.playticketbar.find.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;

/**
 * 文件介绍：找活动列表Adapter
 */
public class FindActiveAdapter extends BaseAdapter{
    private FindActiveListResult[] detailResults;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public FindActiveAdapter(Context mContext, FindActiveListResult[] detailResults) {
        this.detailResults = detailResults;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Copies the existing entries first and the new ones after, so order is kept across pages; for
     * example 20 and 10 give a 30-entry array. The argument must not be null.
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
        // A new row inflates the activity layout and caches its six views; a recycled row reuses
        // the cached holder.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_find_activty_recycle_item, null);
            v = new ViewHolder();
            v.icon_find_activity_avatar = (SimpleDraweeView) convertView.findViewById(R.id.icon_find_activity_avatar);
            v.txt_find_activity_username = (TextView) convertView.findViewById(R.id.txt_find_activity_username);
            v.txt_active_address = (TextView) convertView.findViewById(R.id.txt_active_address);
            v.txt_activity_people_count = (TextView) convertView.findViewById(R.id.txt_activity_people_count);
            v.txt_activity_date = (TextView) convertView.findViewById(R.id.txt_activity_date);
            v.icon_activity_free = (ImageView) convertView.findViewById(R.id.icon_activity_free);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        // A null image URL skips loading and clears the image view.
        if (detailResults[position].getImgUrl() != null) {
            FrecsoUtils.loadImage(detailResults[position].getImgUrl(), v.icon_find_activity_avatar);
        } else {
            v.icon_find_activity_avatar.setImageURI((Uri) null);
        }
        // The event time is converted with intValue and then formatted by Util.TimeStampToString.
        v.txt_activity_date.setText(Util.TimeStampToString(detailResults[position].getEventTime().intValue()));
        v.txt_find_activity_username.setText(detailResults[position].getActivityName());
        // Every occurrence of 市辖区 is stripped from the address text before display.
        v.txt_active_address.setText(detailResults[position].getAddress().toString().replace("市辖区",""));
        // The predicted count is shown through its toString, so it must be non-null.
        v.txt_activity_people_count.setText(detailResults[position].getPredictCount().toString());
        // Charge type 1 shows icon_activity_aa and any other non-null value shows
        // icon_activity_freeaa, both made visible; a null charge type leaves the icon untouched.
        if (detailResults[position].getChargeType() != null) {
            if (detailResults[position].getChargeType() == 1) {
                v.icon_activity_free.setVisibility(View.VISIBLE);
                v.icon_activity_free.setImageResource(R.mipmap.icon_activity_aa);
            }else{
                v.icon_activity_free.setVisibility(View.VISIBLE);
                v.icon_activity_free.setImageResource(R.mipmap.icon_activity_freeaa);
            }
        }
        return convertView;
    }

    /**
     * Holds the six child views cached on each row.
     */
    public static class ViewHolder {
        SimpleDraweeView icon_find_activity_avatar;
        TextView txt_find_activity_username;
        TextView txt_active_address;
        TextView txt_activity_people_count;
        TextView txt_activity_date;
        ImageView icon_activity_free;
    }
}
