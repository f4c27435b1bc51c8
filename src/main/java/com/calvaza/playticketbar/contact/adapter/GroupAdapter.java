/*
 * Shows a list of GroupBean items through BasicAdapter, which holds the list; createViewholder
 * supplies a new GroupHolder each time it is called.
 */
package com.calvaza.playticketbar.contact.adapter;

import com.calvaza.playticketbar.contact.bean.GroupBean;
import com.calvaza.playticketbar.contact.holder.BasicHolder;
import com.calvaza.playticketbar.contact.holder.GroupHolder;

import java.util.List;

public class GroupAdapter extends BasicAdapter<GroupBean> {


    public GroupAdapter(List<GroupBean> mList) {
        super(mList);
    }

    @Override
    protected BasicHolder createViewholder() {
        return new GroupHolder();
    }
}
