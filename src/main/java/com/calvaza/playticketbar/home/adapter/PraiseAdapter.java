/*
 * Binds each praise entry into a recycler row: an avatar that opens the user detail screen, the
 * true name, company, a badge only for authStatus 3, and an influence line. removeItem drops one
 * user's entry with a single-item removal notice. refreshData replaces the list and loadData
 * appends to it, both with a full redraw.
 */
package com.calvaza.playticketbar.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.home.bean.PraiseEntity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.List;

public class PraiseAdapter extends RecyclerAdapter<PraiseEntity> {

    public PraiseAdapter(Context context, int layoutResId, List<PraiseEntity> data) {
        super(context, layoutResId, data);
    }

    /**
     * The scan removes only the first entry whose userId matches and then stops, and no match
     * changes nothing. The notified position is shifted by getTopCount(), the rows the base
     * adapter places before the data: a top count of 1 and a match at index 2 notify position 3.
     */
    public void removeItem(long id) {
        for (int i = 0; i < mData.size(); i++) {
            PraiseEntity praiseEntity = mData.get(i);
            if (praiseEntity.getUserId() == id) {
                mData.remove(praiseEntity);
                notifyItemRemoved(getTopCount() + i);
                break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final PraiseEntity item) {
        helper.setImageUrl(R.id.user_avator, item.getAvatar());
        helper.setOnClickListener(R.id.user_avator, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", "" + item.getUserId());
                Util.startActivity(mContext, UserPersonDetailActivity.class, bundle);
            }
        });
        helper.setText(R.id.user_name, item.getTrueName());
        helper.setText(R.id.user_tag, item.getCompany());
        helper.setVisible(R.id.ver, item.getAuthStatus() == 3 ? true : false);
        // The label is the prefix plus the point value, so a point of 12 shows "影响力：12".
        helper.setText(R.id.user_power, "影响力：" + item.getPoint());
    }

    /**
     * The list is cleared first, so the argument must be a different list from the adapter's own.
     */
    public void refreshData(List<PraiseEntity> pList) {
        mData.clear();
        mData.addAll(pList);
        notifyDataSetChanged();
    }

    public void loadData(List<PraiseEntity> pList) {
        mData.addAll(pList);
        notifyDataSetChanged();
    }
}
