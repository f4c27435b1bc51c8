/*
 * Backs a RecyclerView with a list of image URL strings, one image per item, and forwards item
 * clicks to an optional listener. onCreateViewHolder inflates the item layout, caches its image
 * view in a ViewHolder and attaches a click handler. onBindViewHolder then loads the string at the
 * bound position as a URI.
 */
package com.calvaza.playticketbar.find.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

import java.util.List;

public class GroupDetailRecycleAdapter extends RecyclerView.Adapter<GroupDetailRecycleAdapter.ViewHolder> {
    private List<String> mDatas;
    private LayoutInflater mInflater;
    /**
     * This field and view hold only the most recently created item; each call to
     * onCreateViewHolder overwrites them.
     */
    private ViewHolder mViewHolder;
    private View view;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public GroupDetailRecycleAdapter(Context context, List<String> datats) {

        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // A null or empty string clears the image instead of being parsed, so a recycled item
        // never keeps the previous item's picture.
        if ((mDatas.get(i) != null) && !"".equals(mDatas.get(i))) {
            viewHolder.mFreco_ic.setImageURI(Uri.parse(mDatas.get(i)));
        } else {
            viewHolder.mFreco_ic.setImageURI((android.net.Uri) null);
        }
    }

    public int getItemCount() {

        return mDatas.size();
    }

    @Override
    public GroupDetailRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        view = mInflater.inflate(R.layout.group_item_recycleview, viewGroup, false);
        mViewHolder = new ViewHolder(view);
        // each click reports the holder it was created with
        final ViewHolder holder = mViewHolder;
        mViewHolder.mFreco_ic = (SimpleDraweeView) view.findViewById(R.id.freco_ic);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, not captured at creation, so it
                    // follows the holder as it is rebound to other rows.
                    mOnItemClickListener.onItemClick(v, holder.getPosition());
                }
            }
        });
        return mViewHolder;
    }

    /**
     * May be set or replaced at any time, since the handler reads the field on each click; a null
     * listener makes clicks do nothing.
     */
    public void setOnItemClickListener(GroupDetailRecycleAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mFreco_ic;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
