/*
 * Binds a list of selectable bank cards to rows showing the bank logo, the bank name, and a line
 * that joins the card number and card type. Rows are recycled through ViewHolder tags, and this
 * adapter attaches no click handling of its own.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.personal.bean.BankListSelectBean;
import com.calvaza.playticketbar.personal.model.BankModel;

import java.util.List;

public class BankListSelectAdapter extends BaseAdapter {

    private BankModel model = new BankModel();

    private Context mContext;
    private boolean showEdittrue = false;
    /**
     * This is the caller's list, used directly, so any change the caller makes appears the next
     * time notifyDataSetChanged runs.
     */
    private List<BankListSelectBean.BankCardList> l;
    private LayoutInflater inflater = null;

    public BankListSelectAdapter(Context context, List<BankListSelectBean.BankCardList> list) {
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
        // A new view's children are looked up once and stored in its tag; a recycled view gets the
        // holder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bank_list_itm,
                    null);
            holder.image_mark = (SimpleDraweeView) convertView.findViewById(R.id.image_bank);
            holder.banName = (TextView) convertView.findViewById(R.id.banName);
            holder.codeType = (TextView) convertView.findViewById(R.id.codeType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            // Every field is rewritten on each bind, so a recycled view never shows an earlier
            // card's logo or text.
            FrecsoUtils.loadImage(l.get(position).getBankLogo(),holder.image_mark);
            holder.banName.setText(l.get(position).getBankName());
            // The number and the type are joined with one space, for example card number "6222"
            // and type "debit" become "6222 debit".
            holder.codeType.setText(l.get(position).getCardNo()+" "+l.get(position).getTypeName());

        return convertView;
    }


    public class ViewHolder {
        SimpleDraweeView image_mark;
        TextView banName;
        TextView codeType;
    }
}
