/*
 * Shows red-packet records from a list of RedRecordsBean.AllRedBookBean, one ly_red_record_item
 * row per entry. getView reuses convertView and keeps a ViewHolder in its tag. The holder's
 * constructor calls ButterKnife.bind, which fills its fields through the matching ViewBinder. The
 * list is kept by reference, so getCount and getView read whatever it holds at each call.
 */
package com.calvaza.playticketbar.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.message.bean.RedRecordsBean;

import java.util.List;

/**
 * 红包记录的adapdter
 */

public class RedRecordAdapdter extends BaseAdapter {
    private List<RedRecordsBean.AllRedBookBean> list;
    private Context context;

    public RedRecordAdapdter(List<RedRecordsBean.AllRedBookBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow position rather than the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedRecordAdapdter.ViewHolder viewhHolder;
        // A new row is inflated and its holder bound only when there is no recycled view.
        // Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ly_red_record_item, null);
            viewhHolder = new RedRecordAdapdter.ViewHolder(convertView);
            convertView.setTag(viewhHolder);
        } else {
            viewhHolder = (RedRecordAdapdter.ViewHolder) convertView.getTag();
        }

        RedRecordsBean.AllRedBookBean bean = list.get(position);
        // redType "0" sets the first label and shows the pin icon, and "1" sets the second label
        // and hides it. Any other value leaves the name text and pin visibility as the reused view
        // had them.
        if(bean.getRedType().equals("0")){
            viewhHolder.name.setText("拼手气红包");
            viewhHolder.pin.setVisibility(View.VISIBLE);
        }else if(bean.getRedType().equals("1")){
            viewhHolder.name.setText("普通红包");
            viewhHolder.pin.setVisibility(View.GONE);
        }
        viewhHolder.time.setText(bean.getInsertTime());
        viewhHolder.money.setText(bean.getPayAmount()+ "元");
        // Status "F" shows the istimeout label. Every other status hides it, so a reused row does
        // not keep a stale label.
        if(bean.getStatus().equals("F")){
            viewhHolder.istimeout.setVisibility(View.VISIBLE);
        }else {
            viewhHolder.istimeout.setVisibility(View.GONE);
        }
        // Shows claimed/total. For example, redCnt 10 and suplerRedCut 3 display "7/10个". A
        // negative cut or a count of zero hides the field.
        if(bean.getSuplerRedCut()>=0&&bean.getRedCnt()>0){
            viewhHolder.num.setVisibility(View.VISIBLE);
            viewhHolder.num.setText((bean.getRedCnt()-bean.getSuplerRedCut())+"/"+bean.getRedCnt()+"个");
        }else {
            viewhHolder.num.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.pin)
        ImageView pin;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.money)
        TextView money;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.istimeout)
        TextView istimeout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
