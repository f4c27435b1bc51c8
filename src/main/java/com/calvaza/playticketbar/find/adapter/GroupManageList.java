/*
 * Lists a group's administrators, taken from the GroupInfoBean's administrator list. Each row
 * shows an avatar, a user name, a company line, and a badge for authentication status 3. getCount,
 * getItem and getView all read that list through the bean on every call, so the adapter reflects
 * whatever the list holds at that moment. Rows use the person-row layout and cache their views in
 * a ViewHolder kept as the row tag. resetViewHolder clears a recycled row before it is rebound.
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
import com.calvaza.playticketbar.find.bean.GroupInfoBean;

public class GroupManageList extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private GroupInfoBean itemses;

    public GroupManageList(Context mContext, GroupInfoBean itemses) {
        this.itemses = itemses;
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        // The bean and its administrator list must be non-null; an empty list gives zero rows.
        return itemses.getGroupAdministrator().size();
    }

    @Override
    public Object getItem(int position) {
        return itemses.getGroupAdministrator().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.layout_findpeople_recycle_item, null);
            holder.img_findpeople_avator = (SimpleDraweeView) convertView.findViewById(R.id.img_findpeople_avator);
            holder.txt_findpeople_username = (TextView) convertView.findViewById(R.id.txt_findpeople_username);
            holder.txt_findpeople_userpower = (TextView) convertView.findViewById(R.id.txt_findpeople_userpower);
            holder.img_findpeople_isv = (ImageView) convertView.findViewById(R.id.img_findpeople_isv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clearing is needed because the badge below is only ever set; without it, a reused
            // row could show a badge for an administrator whose status is not 3.
            resetViewHolder(holder);
        }

        // The head image value goes to FrecsoUtils.loadImage unchecked, null or empty included.
        FrecsoUtils.loadImage(itemses.getGroupAdministrator().get(position).getImageHead(), holder.img_findpeople_avator);
        // Prefixing an empty string turns a null user name or company into the text null.
        holder.txt_findpeople_username.setText("" + itemses.getGroupAdministrator().get(position).getUserName());
        holder.txt_findpeople_userpower.setText("" + itemses.getGroupAdministrator().get(position).getCompany());
        if (itemses.getGroupAdministrator().get(position).getAuthenticationStatus() == 3) {
            holder.img_findpeople_isv.setImageResource(R.mipmap.v);
        }
        return convertView;
    }

    protected void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.img_findpeople_avator.setImageURI((android.net.Uri) null);
        viewHolder.txt_findpeople_username.setText(null);
        viewHolder.img_findpeople_isv.setImageDrawable(null);
        viewHolder.txt_findpeople_userpower.setText(null);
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
