/*
 * Supplies list rows for SortContactBean items and groups them visually by first letter. getView
 * inflates a row only when there is no row to recycle, keeps a ViewHolder in the row's tag, and
 * then fills it from the item at that position. A letter header is shown at the start of each run
 * of equal letters, and a divider separates items inside a run. Groups come out as intended only
 * when items with the same letter sit next to each other in the list.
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
import com.calvaza.playticketbar.contact.bean.SortContactBean;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list passed in is stored itself, so changes to it show up after the adapter is
     * refreshed.
     */
    private List<SortContactBean> contactList;//具体的内容

    public ContactAdapter(Context mContext, List<SortContactBean> mLis) {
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
        // The position doubles as the id, so ids follow list order rather than identifying a
        // contact.
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        // Rows are recycled: a new row is inflated only when convertView is null, and the holder
        // kept in the tag spares later views lookups.
        ViewHolder view = null;
        if (convertView == null) {
            convertView=View.inflate(context, R.layout.item_contact, null);
            // The constructor binds the fields through ButterKnife; the findViewById lines below
            // fill the same fields from the same ids.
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

        SortContactBean bean = contactList.get(i);
        //当前位置首字母
        if (i != 0) {
            SortContactBean groupBean = contactList.get(i - 1);
            // getFirstLetter must not return null here, or equals throws a NullPointerException.
            if (bean.getFirstLetter().equals(groupBean.getFirstLetter())) {
                view.llfirstle.setVisibility(View.GONE);
            } else {
                view.llfirstle.setVisibility(View.VISIBLE);
            }
        }
        else {
            view.llfirstle.setVisibility(View.VISIBLE);
        }

        // The divider is visible only when the next item has the same letter. For A, A, B it is
        // visible at 0 and invisible at 1 and at the last row. INVISIBLE still keeps the divider's
        // space in the layout.
        if (i != contactList.size() - 1) {
            SortContactBean groupBean2 = contactList.get(i + 1);
            if (bean.getFirstLetter().equals(groupBean2.getFirstLetter())) {
                view.xian.setVisibility(View.VISIBLE);
            } else {
                view.xian.setVisibility(View.INVISIBLE);
            }
        } else {
            view.xian.setVisibility(View.INVISIBLE);
        }
        view.tvContactDec.setText(bean.getCompany());
        view.tvContact.setText(bean.getTrueName());
        view.tvFirstle.setText(bean.getFirstLetter());
        // A null heading clears the image so a recycled row does not keep the previous contact's
        // avatar.
        if (bean.getHeading() != null) {
            view.freContactIcon.setImageURI(Uri.parse(bean.getHeading()));
        } else {
            view.freContactIcon.setImageURI((Uri) null);
        }
        // The badge shows only for auth status 3; any other status hides it.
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
