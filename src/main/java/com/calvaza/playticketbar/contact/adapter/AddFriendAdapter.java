/*
 * List adapter over AddFriendBean items that hands BasicAdapter a new AddFriendHolder each time it
 * asks for a view holder; the data list goes straight to the BasicAdapter constructor.
 */
package com.calvaza.playticketbar.contact.adapter;

import com.calvaza.playticketbar.contact.bean.AddFriendBean;
import com.calvaza.playticketbar.contact.holder.AddFriendHolder;
import com.calvaza.playticketbar.contact.holder.BasicHolder;

import java.util.List;

public class AddFriendAdapter extends BasicAdapter<AddFriendBean>{
    public AddFriendAdapter(List<AddFriendBean> data) {
        super(data);
    }

    @Override
    protected BasicHolder createViewholder() {
        return new AddFriendHolder();
    }
}
