/*
 * Shows a visitor list where row 0 is a summary header and every later row is one visitor. Row 0
 * uses the item's job, company and user-name fields as numbers inside coloured HTML text, and
 * shows the itm1 and itm11 views. Every other row shows name, company, a formatted visit time and
 * a vip badge. Each branch resets the visibility of every view it toggles, so recycled rows switch
 * cleanly between the two layouts.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.personal.bean.CallerBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CallerAdapter extends BaseAdapter {

    private Context mContext;
    private boolean showEdittrue = false;
    private List<CallerBean.ListBean> l;
    private LayoutInflater inflater = null;

    public CallerAdapter(Context context, List<CallerBean.ListBean> list) {
        this.l = list;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        return l != null && l.size() > 0 ? l.size() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        return l.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.calleritm,
                    null);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.image_head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.company = (TextView) convertView.findViewById(R.id.company);
            holder.vip= (ImageView) convertView.findViewById(R.id.vip);
            holder.time= (TextView) convertView.findViewById(R.id.time);
            holder.itm1= (ImageView) convertView.findViewById(R.id.itm1);
            holder.itm11= (LinearLayout) convertView.findViewById(R.id.itm11);
            holder.line= convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar is loaded for every row, the header row included.
        FrecsoUtils.loadImage(l.get(position).getHeading(),holder.img);
        if(position==0){
            holder.vip.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
             holder.itm1.setVisibility(View.VISIBLE);
             holder.itm11.setVisibility(View.VISIBLE);
             holder.line.setVisibility(View.GONE);
            // Html.fromHtml turns the font tags into coloured spans. The job value is placed
            // inside full-width brackets after the grey label.
            holder.name.setText(Html.fromHtml("<font color='#7A7E83'>平台影响力</font><font color='#ff7d27'>（"+l.get(position).getJob()+"）"+"</font>"));
            // This line shows the company field as a visitor count and the user-name field as the
            // influence gain, each in orange between grey text.
            holder.company.setText(Html.fromHtml("<font color='#7A7E83'>今日</font>"+"<font color='#ff7d27'>"+l.get(position).getCompany()+"</font>"+"<font color='#7A7E83'>个访客,影响力+</font>"+"<font color='#ff7d27'>"+l.get(position).getUserName()+"</font>"));

        }else {
            holder.line.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            holder.itm1.setVisibility(View.GONE);
            holder.itm11.setVisibility(View.GONE);
            // The empty-string prefix makes setText always get a String, and a null field shows as
            // "null" instead of throwing.
            holder.name.setText(""+l.get(position).getUserName());
            holder.company.setText(""+l.get(position).getCompany());
            // getTime is treated as seconds and multiplied by 1000L to get milliseconds, so a
            // value of 60 becomes 60000 ms. The result is formatted in the device's default time
            // zone.
            holder.time.setText(new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date(l.get(position).getTime()*1000L)));
            LogUtil.i("日期拼1："+l.get(position).getTime());
            LogUtil.i("日期拼2："+(long) l.get(position).getTime());
            // The badge shows only when the auth status is exactly "AUTHORIZATION_SUCCESS"; an
            // empty, null or different status hides it.
            if (!TextUtils.isEmpty(l.get(position).getAuthStatus()) && l.get(position).getAuthStatus().equals("AUTHORIZATION_SUCCESS")){
                holder.vip.setVisibility(View.VISIBLE);
            }else {
                holder.vip.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView img;
        TextView name;
        TextView company;
        ImageView vip;
        TextView time;
        ImageView itm1;
        LinearLayout itm11;
        View line;
    }
}
