/*
 * Shows SortContactBean contacts as rows with an avatar, name, company, a status marker and a
 * divider, and hides the row layout's tvFirstle view on every bind. isType stores a position in
 * selectedPosition. Row views are recycled through a ViewHolder in the view tag, and a null
 * contacts list gives zero rows.
 */
package com.calvaza.playticketbar.personal.adapter;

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
import com.calvaza.playticketbar.contact.bean.SortContactBean;

import java.util.List;

public class PrivacyAdapter extends BaseAdapter{

    /**
     * Starts at 0 and changes only through isType.
     */
    private int selectedPosition=0;
    public void isType(int pos){
        selectedPosition=pos;
    }
    /**布局填充器*/
    private LayoutInflater inflater = null;
    /**
     * 上下文对象
     */
    private Context mContext;

    private List<SortContactBean> contacts;

    public PrivacyAdapter(Context context, List<SortContactBean> contacts) {
        this.contacts = contacts;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than throwing.
        if (contacts != null && contacts.size() > 0) {
            return contacts.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_privacy, null);
            holder.tvFirstle = (TextView) view.findViewById(R.id.tv_firstle);
            holder.freContactIcon = (SimpleDraweeView) view.findViewById(R.id.fre_contact_icon);
            holder.tvContact = (TextView) view.findViewById(R.id.tv_contact);
            holder.tvContactDec = (TextView) view.findViewById(R.id.tv_contact_dec);
            holder.ivContactVip = (ImageView) view.findViewById(R.id.iv_contact_vip);
            holder.xian = view.findViewById(R.id.xian);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // tvFirstle is hidden on every bind, whether the row view is new or recycled.
        holder.tvFirstle.setVisibility(View.GONE);
        // The avatar is set only when a heading exists. A row without one has its avatar
        // cleared.
        if (contacts.get(i).getHeading() != null) {
            // The heading string is parsed into a Uri and handed to the drawee view directly.
            holder.freContactIcon.setImageURI(Uri.parse(contacts.get(i).getHeading()));
        } else {
            // The cast selects the Uri overload of setImageURI for the null argument.
            holder.freContactIcon.setImageURI((Uri) null);
        }
        holder.tvContact.setText(contacts.get(i).getTrueName());
        holder.tvContactDec.setText(contacts.get(i).getCompany());
        // Auth status is compared as a number: only 3 shows the marker. Both branches set
        // visibility, so a recycled row does not keep the previous marker.
        if (contacts.get(i).getAuthStatus() != 3) {
            holder.ivContactVip.setVisibility(View.GONE);
        } else {
            holder.ivContactVip.setVisibility(View.VISIBLE);
        }
        // The divider xian is hidden under the last contact only: with 4 contacts, index 3 hides
        // it.
        if (contacts != null && i == contacts.size() - 1) {
            holder.xian.setVisibility(View.GONE);
        } else {
            holder.xian.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * Child views cached once per inflated row.
     */
    public class ViewHolder {
        /**分类*/
        TextView tvFirstle;
        /**好友头像*/
        SimpleDraweeView freContactIcon;
        /**好友名称*/
        TextView tvContact;
        /**好友介绍*/
        TextView tvContactDec;
        /**好友对应的vip*/
        ImageView ivContactVip;
        /**线*/
        View xian;
    }
}
