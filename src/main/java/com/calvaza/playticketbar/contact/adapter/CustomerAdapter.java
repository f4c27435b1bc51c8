/*
 * Produces list rows for CustomerBean items grouped by first letter, using the same item_contact
 * layout as the contact list. getView reuses the row it is given when there is one, keeps a
 * ViewHolder in the row's tag, and fills it from the item at the position. A header marks the
 * first item of each run of equal letters, and a divider appears only between items in the same
 * run. So the list should keep same-letter customers together for the groups to make sense.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.contact.bean.CustomerBean;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list reference is kept as passed, so edits to it appear after a refresh.
     */
    private List<CustomerBean> contactList;//具体的内容

    public CustomerAdapter(Context mContext, List<CustomerBean> mLis) {
        this.context = mContext;
        this.contactList = mLis;
    }

    @Override
    public int getCount() {
        return contactList.size();
    }

    @Override
    public Object getItem(int i) {
        return contactList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions and shift when the list changes.
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder view = null;
        // A row is inflated only when there is none to recycle; its holder goes into the tag so
        // reused rows skip the view lookups.
        if (convertView == null) {
            convertView=View.inflate(context, R.layout.item_contact, null);
            // ButterKnife fills the holder in its constructor; the findViewById calls then assign
            // the same fields from the same ids again.
            view = new ViewHolder(convertView);
            view.contactLl = ((LinearLayout) convertView.findViewById(R.id.contact_ll));
            view.freContactIcon = ((SimpleDraweeView) convertView.findViewById(R.id.fre_contact_icon));
            view.ivContactVip = ((ImageView) convertView.findViewById(R.id.iv_contact_vip));
            view.tvContact = ((TextView) convertView.findViewById(R.id.tv_contact));
            view.tvContactDec = ((TextView) convertView.findViewById(R.id.tv_contact_dec));
            view.tvFirstle = ((TextView) convertView.findViewById(R.id.tv_firstle));
            view.xian = (convertView.findViewById(R.id.xian));
            view.llfirstle = ((LinearLayout) convertView.findViewById(R.id.ll_firstle));
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }

        CustomerBean bean = contactList.get(i);
        //首字母第一个
        if (i != 0) {
            CustomerBean groupBean = contactList.get(i - 1);
            // A null first letter on this item throws a NullPointerException from equals.
            if (bean.getFirstLetter().equals(groupBean.getFirstLetter())) {
                view.llfirstle.setVisibility(View.GONE);
            }
            else {
                view.llfirstle.setVisibility(View.VISIBLE);
            }
        }
        else {
            view.llfirstle.setVisibility(View.VISIBLE);
        }

        // The divider shows only when the next customer has the same letter. For C, D, D it is
        // invisible at 0, visible at 1 and invisible at the last row; INVISIBLE keeps its space.
        if (i != contactList.size() - 1) {
            CustomerBean groupBean2 = contactList.get(i + 1);
            if (bean.getFirstLetter().equals(groupBean2.getFirstLetter())) {
                view.xian.setVisibility(View.VISIBLE);
            } else {
                view.xian.setVisibility(View.INVISIBLE);
            }
        }
        else {
            view.xian.setVisibility(View.INVISIBLE);
        }
        view.tvContactDec.setText(bean.getCompany());
        view.tvContact.setText(bean.getRealName());
        view.tvFirstle.setText(bean.getFirstLetter());
        //加载图片
        if (bean.getHeading() != null) {
            view.freContactIcon.setImageURI(Uri.parse(bean.getHeading()));
        } else {
            view.freContactIcon.setImageURI((Uri) null);
        }
        // The badge appears only when auth status equals 3 and is hidden for every other value.
        if (bean.getAuthStatus() != 3) {
            view.ivContactVip.setVisibility(View.GONE);
        } else if (bean.getAuthStatus() == 3) {
            view.ivContactVip.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    //绑定ButterKnife
    static class ViewHolder {
        @Bind(R.id.tv_contact)
        TextView tvContact;
        @Bind(R.id.tv_contact_dec)
        TextView tvContactDec;
        @Bind(R.id.tv_firstle)
        TextView tvFirstle;
        @Bind(R.id.ll_firstle)
        LinearLayout llfirstle;
        @Bind(R.id.iv_contact_vip)
        ImageView ivContactVip;
        @Bind(R.id.fre_contact_icon)
        SimpleDraweeView freContactIcon;
        @Bind(R.id.xian)
        View xian;
        @Bind(R.id.contact_ll)
        LinearLayout contactLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
