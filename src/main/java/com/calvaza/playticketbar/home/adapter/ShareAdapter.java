/*
 * Binds each share entry into a recycler row the same way PraiseAdapter does: an avatar tap opens
 * the user detail screen, followed by the name, company, a badge only when authStatus is 3, and an
 * influence line. refreshData replaces the list and loadData appends to it, both with a full
 * redraw.
 */
package com.calvaza.playticketbar.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.home.bean.ShareEntity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.List;

public class ShareAdapter extends RecyclerAdapter<ShareEntity> {

    public ShareAdapter(Context context, int layoutResId, List<ShareEntity> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShareEntity item) {
        helper.setImageUrl(R.id.user_avator, item.getAvatar());
        helper.setOnClickListener(R.id.user_avator, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id is sent as a string under "userId", matching the other adapters' avatar
                // taps.
                bundle.putString("userId", "" + item.getUserId());
                Util.startActivity(mContext, UserPersonDetailActivity.class, bundle);
            }
        });
        helper.setText(R.id.user_name, item.getTrueName());
        helper.setText(R.id.user_tag, item.getCompany());
        helper.setVisible(R.id.ver, item.getAuthStatus() == 3 ? true : false);
        // The influence text is the prefix followed by the point value, so a point of 5 shows
        // "影响力：5".
        helper.setText(R.id.user_power, "影响力：" + item.getPoint());
    }

    /**
     * The list is cleared before the copy, so passing the adapter's own list would empty it.
     */
    public void refreshData(List<ShareEntity> sList) {
        mData.clear();
        mData.addAll(sList);
        notifyDataSetChanged();
    }

    public void loadData(List<ShareEntity> sList) {
        mData.addAll(sList);
        notifyDataSetChanged();
    }
}
