/*
 * Shows a list of bank types, each with a name, a selected or unselected mark, and a divider. pis
 * holds the index of the marked row, and the marks are drawn again whenever rows are rebound.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.personal.bean.BankTypeBean;

import java.util.List;

public class BankTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<BankTypeBean> l;
    private LayoutInflater inflater = null;
    /**
     * Index of the row drawn as selected. It starts at 0, so the first type is marked until isType
     * changes it.
     */
    private int pis=0;

    public BankTypeAdapter(Context context, List<BankTypeBean> list) {
        this.l = list;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * This only stores the index, and the marks change only when rows rebind, so the caller must
     * call notifyDataSetChanged for the new choice to show.
     */
    public void isType(int pos){
        pis=pos;
    }

    @Override
    public int getCount() {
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
            convertView = inflater.inflate(R.layout.banktypeitm,
                    null);
            holder.name = (TextView) convertView.findViewById(R.id.nameitm);
            holder.typeImag = (ImageView) convertView.findViewById(R.id.imgitm);
            holder.xian=convertView.findViewById(R.id.xian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(l.get(position).getName());
       // Both images are set explicitly, because a recycled view could still show the mark from
       // the row it held before.
       if (pis==position){
           holder.typeImag.setImageResource(R.mipmap.selecttrue);
       }else {
           holder.typeImag.setImageResource(R.mipmap.selectfalse);
       }

        // The divider is hidden only on the last row. For example, with 3 types, rows 0 and 1 show
        // it and row 2 does not.
        if(l != null && position == l.size() - 1){
            holder.xian.setVisibility(View.GONE);
        }else{
            holder.xian.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView name;
        ImageView typeImag;
        View xian;
    }
}
