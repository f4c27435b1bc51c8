/*
 * Lists group search results as rows with a picture, a name, a member count, a district and a
 * shortened description. The items array is the adapter's data. addData extends it by copying old
 * and new entries into a larger array, and getView binds the entry at each position. A recycled
 * row is first cleared by resetViewHolder before its fields are refilled.
 */
package com.calvaza.playticketbar.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.find.bean.FindSearchHerdResult;

public class FindGroupListAdapter extends BaseAdapter {
    private FindSearchHerdResult.items[] itemses;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public FindGroupListAdapter(Context mContext, FindSearchHerdResult.items[] herdResult) {
        this.itemses = herdResult;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Copies old items then new ones into a larger array, e.g. 20 items plus 10 give 30, with the
     * new items at 20 to 29; the argument must not be null.
     */
    public void addData(FindSearchHerdResult.items[] herdResult) {
        FindSearchHerdResult.items[] listResults = new FindSearchHerdResult.items[itemses.length + herdResult.length];
        System.arraycopy(itemses, 0, listResults, 0, itemses.length);
        System.arraycopy(herdResult, 0, listResults, itemses.length, herdResult.length);
        itemses = listResults;
    }

    @Override
    public int getCount() {
        return itemses.length;
    }

    @Override
    public Object getItem(int position) {
        return itemses[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder v;
        if (convertView == null) {
            v = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.layout_find_herdtype_item, null);
            v.img_findherdtype_avator = (SimpleDraweeView) convertView.findViewById(R.id.img_findherdtype_avator);
            v.txt_findherdtype_herdtitle = (TextView) convertView.findViewById(R.id.txt_findherdtype_herdtitle);
            v.txt_findherd_herdcount = (TextView) convertView.findViewById(R.id.txt_findherd_herdcount);
            v.txt_findherd_herdlocation = (TextView) convertView.findViewById(R.id.txt_findherd_herdlocation);
            v.txt_findherd_recommend = (TextView) convertView.findViewById(R.id.txt_findherd_recommend);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
            resetViewHolder(v);
        }
        // Null and empty image strings both go to loadImage as null, so the row never receives an
        // empty URL.
        if (itemses[position].getImage() != null && !"".equals(itemses[position].getImage())) {
            FrecsoUtils.loadImage(itemses[position].getImage(), v.img_findherdtype_avator);
        } else {
            FrecsoUtils.loadImage(null, v.img_findherdtype_avator);
        }
        v.txt_findherdtype_herdtitle.setText(itemses[position].getName());

        // The count is prefixed with a space and suffixed with 人, so 12 members show as " 12人".
        v.txt_findherd_herdcount.setText(" " + itemses[position].getCurrentGroupPeople() + "人");
        // Commas in the district name become spaces, so A,B shows as A B; a null or empty name
        // shows blank.
        if (itemses[position].getDisrictName() != null && !"".equals(itemses[position].getDisrictName())) {
            v.txt_findherd_herdlocation.setText(itemses[position].getDisrictName().replace(",", " "));
        } else {
            v.txt_findherd_herdlocation.setText("");
        }
        // A null or empty description leaves the field blank.
        if (itemses[position].getGroupDiscribe() == null || "".equals(itemses[position].getGroupDiscribe().toString()) || itemses[position].getGroupDiscribe().toString().length() == 0) {
            v.txt_findherd_recommend.setText("");
        } else {
            // Trimmed descriptions over 30 characters are cut to their first 28 plus "...", so 35
            // characters show as a space, 28 characters and the dots; 30 or fewer are shown whole
            // between single spaces.
            if (itemses[position].getGroupDiscribe().trim().toString().length() > 30) {
                String txt = itemses[position].getGroupDiscribe().trim().toString().substring(0, 28);
                v.txt_findherd_recommend.setText(" " + txt + "...");
            } else {
                v.txt_findherd_recommend.setText(" " + itemses[position].getGroupDiscribe().trim().toString() + " ");
            }
        }
        return convertView;
    }

    /**
     * Empties the drawee and every text on a row; getView calls it only for reused views, just
     * before rebinding them.
     */
    protected void resetViewHolder(ViewHolder v) {
        v.img_findherdtype_avator.setImageURI((android.net.Uri) null);
        v.txt_findherdtype_herdtitle.setText(null);
        v.txt_findherd_herdcount.setText(null);
        v.txt_findherd_herdlocation.setText(null);
        v.txt_findherd_recommend.setText(null);
    }

    public static class ViewHolder {
        SimpleDraweeView img_findherdtype_avator;
        TextView txt_findherdtype_herdtitle;
        TextView txt_findherd_herdcount;
        TextView txt_findherd_herdlocation;
        TextView txt_findherd_recommend;
    }
}
