/*
 * Lists sent-message records. Each row shows a label and recipient count chosen by the record
 * type, the content with emoticons rendered, the creation time and the recipient names. Views come
 * only from the ButterKnife-bound holder, which is tagged on the row for reuse.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.contact.bean.MainRecordBean;
import com.calvaza.playticketbar.contact.emoji.widget.QqUtils;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
    private List<MainRecordBean> recordBeens ;
    private Context context ;

    public RecordAdapter(List<MainRecordBean> recordBeens,Context context){
        this.recordBeens = recordBeens ;
        this.context = context ;
    }
    @Override
    public int getCount() {
        return recordBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return recordBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_mainrecord,null);
            // Unlike the other adapters, the holder relies solely on the ButterKnife bind done in
            // its constructor.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MainRecordBean  mainRecordBean = recordBeens.get(position);
        //设置type
        if(mainRecordBean.getType() == 1){
            holder.tvRctype.setText("生日关怀");
            holder.tvRvsize.setText(mainRecordBean.getCount()+"位收件人:");
        }else if(mainRecordBean.getType() == 2){
            holder.tvRctype.setText("节日关怀");
            holder.tvRvsize.setText(mainRecordBean.getCount()+"位收件人:");
        }else if(mainRecordBean.getType() == 3){
            holder.tvRctype.setText("定时提醒");
            holder.tvRvsize.setText(mainRecordBean.getCount()+"位客户提醒:");
        }else if(mainRecordBean.getType() == 4){
            holder.tvRctype.setText("群发消息");
            holder.tvRvsize.setText(mainRecordBean.getCount()+"位收件人:");
        }
        //设置content
        String content = mainRecordBean.getContent();
        // If the emoticon filter throws for any reason, the raw content is shown as plain text so
        // the row still displays.
        try{
            QqUtils.spannableEmoticonFilter(holder.tvContent,content);
        }catch (Exception e){
            holder.tvContent.setText(content);
        }
        //设置时间
        holder.tvTime.setText(mainRecordBean.getCreateTime());
        //设置接收者
        holder.tvReceivers.setText(mainRecordBean.getNames());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_rctype)
        TextView tvRctype;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_rvsize)
        TextView tvRvsize;
        @Bind(R.id.tv_receivers)
        TextView tvReceivers;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
