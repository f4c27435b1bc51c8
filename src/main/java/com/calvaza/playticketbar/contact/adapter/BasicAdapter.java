package com.calvaza.playticketbar.contact.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvaza.playticketbar.contact.holder.BasicHolder;

import java.util.List;

/**
 * List adapter whose rows are BasicHolders: a new row gets a holder from createViewholder, a reused
 * row gets its holder back from the view's tag. The list is kept by reference.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {

    protected List<T> mList;

    public BasicAdapter(List<T> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BasicHolder<T> holder;
        if (convertView == null) {
            holder = createViewholder();
        } else {
            holder = (BasicHolder<T>) convertView.getTag();
        }
        holder.bindData(mList.get(position), position, mList);
        return holder.getConvertView();
    }

    /** A new holder for each new row. */
    protected abstract BasicHolder createViewholder();
}
