/*
 * ListView adapter for a selectable contact list whose row content depends on the flag passed in.
 * getView reuses rows through a ViewHolder stored in the view tag, then sets name, company, avatar
 * and a divider that is hidden on the last row. Flag 1 also shows the birthday text and cake icon.
 * Flag 3 draws the selection box from isSelect alone, while other flags pick between a gray check
 * and the selection box by customer type. The VIP badge appears only when the auth status is 3.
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
import com.calvaza.playticketbar.contact.bean.CustomerBean;

import java.util.List;

public class ChooseReceiverAdapter extends BaseAdapter {

    private Context context;
    private List<CustomerBean> contactList;
    /**
     * Chooses the row variant; only the values 1 and 3 change behaviour in getView.
     */
    private int flag = -1;

    public ChooseReceiverAdapter(Context context, List<CustomerBean> contactList, int flag) {
        this.context = context;
        this.contactList = contactList;
        this.flag = flag;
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
        ViewHolder holder = null;
        if (convertView == null) {
            // The holder is built once for each inflated row and kept in the tag, so recycled rows
            // reuse it without new lookups.
            convertView = View.inflate(context, R.layout.item_importcustm, null);
            holder = new ViewHolder(convertView);
            holder.mIvSelected = (ImageView) convertView.findViewById(R.id.iv_selected1);
            holder.mIvCake = (ImageView) convertView.findViewById(R.id.iv_cake);
            holder.mFreContactIcon = (SimpleDraweeView) convertView.findViewById(R.id.fre_contact_icon);
            holder.mIvContactVip = (ImageView) convertView.findViewById(R.id.iv_contact_vip);
            holder.mTvContact = (TextView) convertView.findViewById(R.id.tv_contact);
            holder.mTvContactDec = (TextView) convertView.findViewById(R.id.tv_contact_dec);
            holder.mTvBirthday = (TextView) convertView.findViewById(R.id.tv_birthday);
            holder.xian = convertView.findViewById(R.id.xian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerBean customerBean = contactList.get(position);
        holder.mTvContact.setText(customerBean.getRealName());
        if (flag == 1){
            holder.mTvBirthday.setVisibility(View.VISIBLE);
            holder.mIvCake.setVisibility(View.VISIBLE);
            holder.mTvBirthday.setText(customerBean.getBirthday());
        }

        // A null heading clears the avatar so a recycled row does not keep another contact's
        // image.
        if (customerBean.getHeading() != null){
            holder.mFreContactIcon.setImageURI(Uri.parse(customerBean.getHeading()));
        } else {
            holder.mFreContactIcon.setImageURI((Uri) null);
        }
        // Only the final row hides its divider; INVISIBLE keeps the divider's space in the layout.
        if (position == contactList.size()-1){
            holder.xian.setVisibility(View.INVISIBLE);
        } else {
            holder.xian.setVisibility(View.VISIBLE);
        }
        // With flag 3 every row shows a selection box. Otherwise type 2 shows a fixed gray check
        // whatever the selection, and type 1 shows the box reflecting isSelect.
        if (flag == 3) {
            if (customerBean.isSelect()) {
                holder.mIvSelected.setImageResource(R.mipmap.selected_frame);
            } else {
                holder.mIvSelected.setImageResource(R.mipmap.unselected_frame);
            }
        } else{
            if (customerBean.getCustomerType() == 2) {
                holder.mIvSelected.setImageResource(R.mipmap.graygou);
            } else if (customerBean.getCustomerType() == 1) {
                if (customerBean.isSelect()) {
                    holder.mIvSelected.setImageResource(R.mipmap.selected_frame);
                } else {
                    holder.mIvSelected.setImageResource(R.mipmap.unselected_frame);
                }
            }
        }

        // Status 3 shows the VIP badge, and any other status hides it with GONE, which also
        // removes its space.
        if (customerBean.getAuthStatus() != 3){
            holder.mIvContactVip.setVisibility(View.GONE);
        } else if (customerBean.getAuthStatus() == 3){
            holder.mIvContactVip.setVisibility(View.VISIBLE);
        }

        holder.mTvContactDec.setText(customerBean.getCompany());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_selected1) ImageView mIvSelected;
        @Bind(R.id.fre_contact_icon) SimpleDraweeView mFreContactIcon;
        @Bind(R.id.tv_contact) TextView mTvContact;
        @Bind(R.id.tv_contact_dec) TextView mTvContactDec;
        @Bind(R.id.tv_birthday) TextView mTvBirthday;
        @Bind(R.id.iv_contact_vip) ImageView mIvContactVip;
        @Bind(R.id.iv_cake) ImageView mIvCake;
        @Bind(R.id.xian) View xian;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
