/*
 * Builds a list of NewFriendBean rows on BasicAdapter, passing the data list up and creating a new
 * NewFriendHolder each time createViewholder is called.
 */
package com.calvaza.playticketbar.contact.adapter;

import com.calvaza.playticketbar.contact.bean.NewFriendBean;
import com.calvaza.playticketbar.contact.holder.BasicHolder;
import com.calvaza.playticketbar.contact.holder.NewFriendHolder;

import java.util.List;

public class NewFriendAdapter extends BasicAdapter<NewFriendBean> {
    public NewFriendAdapter(List<NewFriendBean> datas) {
        super(datas);
    }

    @Override
    protected BasicHolder createViewholder() {
        return new NewFriendHolder();
    }


}
