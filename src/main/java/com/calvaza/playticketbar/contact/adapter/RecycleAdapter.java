/*
 * Shows a list of image URIs in a RecyclerView, one image per item. onCreateViewHolder inflates
 * item_recycleview and looks up the image view, and onBindViewHolder loads the URI for each
 * position. The item count is read from the passed list each time, so the list is used by
 * reference.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<String> mDatas;
    /**
     * Holds only the most recently created holder; it is overwritten on every onCreateViewHolder
     * call.
     */
    private ViewHolder mViewHolder;
    public RecycleAdapter(Context context , List<String> datats){
        mInflater = LayoutInflater.from(context);
        mDatas = datats ;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry clears the image, so that row does not keep the image it already had.
        if(mDatas.get(position) !=null){
            holder.mFreco_ic.setImageURI(Uri.parse(mDatas.get(position)));
        }else{
            holder.mFreco_ic.setImageURI((Uri) null);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View itemView = mInflater.inflate(R.layout.item_recycleview,parent,false);
        mViewHolder = new ViewHolder(itemView);
        // The image view is looked up here because the ViewHolder constructor does not set
        // mFreco_ic.
        mViewHolder.mFreco_ic = (SimpleDraweeView) itemView.findViewById(R.id.freco_ic);
        return mViewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mFreco_ic ;
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
