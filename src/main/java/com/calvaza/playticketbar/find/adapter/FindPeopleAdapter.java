/*
 * Feeds an Android list with one row per person record held in an array. Each row shows an avatar,
 * a name, a company line, and a badge for records whose auth status is 3. A row is inflated once
 * from a layout, and its child views are cached in a ViewHolder stored as the view's tag. When the
 * list hands back a recycled row, its views are cleared before the new record is bound. Later
 * pages of records are appended with addData, which swaps in a larger array that getCount, getItem
 * and getView then read.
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

public class FindPeopleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing array of records; addData replaces it with a longer copy rather than growing it in
     * place.
     */
    private FindSearchPeopleResult.PeopleDetailResult[] detailResults;

    public FindPeopleAdapter(Context mContext, FindSearchPeopleResult.PeopleDetailResult[] detailResult) {
        this.mContext = mContext;
        this.detailResults=detailResult;
        this.mLayoutInflater=LayoutInflater.from(mContext);
    }
    /**
     * Builds a new array of the combined length, with the current records first and the incoming
     * ones after them. For example, 10 existing plus 5 new gives 15, with the new records at
     * positions 10 to 14. Both arrays must be non-null. The method does not call
     * notifyDataSetChanged, so the list shows the added rows only once that is called.
     */
    public void addData(FindSearchPeopleResult.PeopleDetailResult[] herdResult){
        FindSearchPeopleResult.PeopleDetailResult[] listResults=new FindSearchPeopleResult.PeopleDetailResult[detailResults.length+herdResult.length];
        System.arraycopy(detailResults,0,listResults,0,detailResults.length);
        System.arraycopy(herdResult,0,listResults,detailResults.length,herdResult.length);
        detailResults=listResults;
    }
    @Override
    public int getCount() {
        return detailResults.length;
    }

    @Override
    public Object getItem(int i) {
        return detailResults[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=mLayoutInflater.inflate(R.layout.layout_findpeople_recycle_item,null);
            viewHolder.img_findpeople_avator= (SimpleDraweeView) convertView.findViewById(R.id.img_findpeople_avator);
            viewHolder.txt_findpeople_username= (TextView) convertView.findViewById(R.id.txt_findpeople_username);
            viewHolder.txt_findpeople_userpower= (TextView) convertView.findViewById(R.id.txt_findpeople_userpower);
            viewHolder.img_findpeople_isv= (ImageView) convertView.findViewById(R.id.img_findpeople_isv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
            // Cleared first because the badge below is only ever set, never removed; without this,
            // a reused row would keep a previous person's badge.
            resetViewHolder(viewHolder);
        }

        // A null or empty heading is passed on to FrecsoUtils.loadImage as null rather than as the
        // empty string.
        if (!"".equals(detailResults[i].getHeading())&&detailResults[i].getHeading()!=null){
            FrecsoUtils.loadImage(detailResults[i].getHeading(),viewHolder.img_findpeople_avator);
        }else {
            FrecsoUtils.loadImage(null,viewHolder.img_findpeople_avator);
        }
        // Concatenating with an empty string turns a null name or company into the literal text
        // null rather than an empty field.
        viewHolder.txt_findpeople_username.setText(""+detailResults[i].getName());
        viewHolder.txt_findpeople_userpower.setText(""+detailResults[i].getCompany());
        // Only status 3 sets the badge; every other status relies on resetViewHolder having
        // emptied it on reused rows.
        if (detailResults[i].getAuthStatus()==3){
            viewHolder.img_findpeople_isv.setImageResource(R.mipmap.v);
        }
        return convertView;
    }

    /**
     * Empties the avatar URI, both texts and the badge drawable of a recycled row so nothing from
     * its last binding survives.
     */
    protected void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.img_findpeople_avator.setImageURI((android.net.Uri) null);
        viewHolder.txt_findpeople_username.setText(null);
        viewHolder.img_findpeople_isv.setImageDrawable(null);
        viewHolder.txt_findpeople_userpower.setText(null);
    }

    /**
     * Caches the four child views looked up once per inflated row, so rebinding skips
     * findViewById.
     */
    public static class ViewHolder{
        SimpleDraweeView img_findpeople_avator;
        TextView txt_findpeople_username;
        ImageView img_findpeople_isv;
        TextView txt_findpeople_userpower;
    }

}
