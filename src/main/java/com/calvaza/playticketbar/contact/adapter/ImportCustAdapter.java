/*
 * Shows contacts in a selectable list for importing as customers. Each row shows name, company,
 * avatar, a tick mark whose image depends on whether the contact is already a customer or
 * currently selected, and a badge for authenticated contacts. The adapter only reads the
 * SortContactBean flags; it does not change them.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.contact.bean.SortContactBean;

import java.util.List;

public class ImportCustAdapter extends BaseAdapter {
    private List<SortContactBean> contactList ;
    private Context context ;
    public ImportCustAdapter(Context context , List<SortContactBean> contactList){
        this.context = context ;
        this.contactList = contactList ;

    }
    @Override
    public int getCount() {
        return contactList.size();
    }

    @Override
    public Object getItem(int position) {
        return contactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
        // New rows are bound by the ViewHolder constructor through ButterKnife, and the
        // findViewById lines assign the same views again; recycled rows reuse the tagged holder.
        if(convertView ==null){
            convertView =View.inflate(context, R.layout.item_importcustm,null);
            holder = new ViewHolder(convertView);
            holder.mIvSelected =(ImageView) convertView.findViewById(R.id.iv_selected1);
            holder.mFreContactIcon =(SimpleDraweeView) convertView.findViewById(R.id.fre_contact_icon);
            holder.mIvContactVip =(ImageView) convertView.findViewById(R.id.iv_contact_vip);
            holder.mTvContact =(TextView) convertView.findViewById(R.id.tv_contact);
            holder.mTvContactDec =(TextView) convertView.findViewById(R.id.tv_contact_dec);
            holder.xian =(View) convertView.findViewById(R.id.xian);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        SortContactBean sortContactBean = contactList.get(position);
        holder.mTvContact.setText(sortContactBean.getTrueName());
        //设置头像
        if(sortContactBean.getHeading()!= null){
            holder.mFreContactIcon.setImageURI(Uri.parse(sortContactBean.getHeading()));
        }else{
            holder.mFreContactIcon.setImageURI((Uri) null);
        }
        //设置底部线是否显示
        if(position ==contactList.size()-1){
            //横线
            holder.xian.setVisibility(View.INVISIBLE);
        }else{
            holder.xian.setVisibility(View.VISIBLE);
        }
        //是否为客户 0 不是客户  1是客户
        if(sortContactBean.getIsCustomer() == 1){
            holder.mIvSelected.setImageResource(R.mipmap.graygou);
        }else if(sortContactBean.getIsCustomer() ==0){
            //是否选中
            if(!sortContactBean.isSelected()){
                holder.mIvSelected.setImageResource(R.mipmap.unselected_frame);
            }else if(sortContactBean.isSelected()){
                holder.mIvSelected.setImageResource(R.mipmap.selected_frame);
            }
        }
        //是否认证
        if(sortContactBean.getAuthStatus() != 3 ){
            holder.mIvContactVip.setVisibility(View.GONE);
        }else if(sortContactBean.getAuthStatus() == 3){
            holder.mIvContactVip.setVisibility(View.VISIBLE);
        }
        holder.mTvContactDec.setText(sortContactBean.getCompany());
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.iv_selected1)
        ImageView mIvSelected;
        @Bind(R.id.fre_contact_icon)
        SimpleDraweeView mFreContactIcon;
        @Bind(R.id.iv_contact_vip)
        ImageView mIvContactVip;
        @Bind(R.id.tv_contact)
        TextView mTvContact;
        @Bind(R.id.tv_contact_dec)
        TextView mTvContactDec;
        @Bind(R.id.xian)
        View xian;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
