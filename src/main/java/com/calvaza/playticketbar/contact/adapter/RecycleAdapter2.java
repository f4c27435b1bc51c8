/*
 * Shows a list of SortContactBean rows in a RecyclerView, each row holding one Fresco
 * SimpleDraweeView. onCreateViewHolder inflates item_recycleview and caches the image view on a
 * ViewHolder; onBindViewHolder then loads the row's heading string into it as a Uri. The list
 * given to the constructor is kept by reference, so the row count follows that list's current
 * size.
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
import com.calvaza.playticketbar.contact.bean.SortContactBean;

import java.util.List;

public class RecycleAdapter2 extends RecyclerView.Adapter<RecycleAdapter2.ViewHolder>{
    private  LayoutInflater mInflater;
    private List<SortContactBean> mDatas;//数据源
    /**
     * Holds only the most recently created holder, since each onCreateViewHolder call replaces it.
     */
    private RecycleAdapter2.ViewHolder mViewHolder;
   public RecycleAdapter2(Context context, List<SortContactBean> datats ){
       mInflater=LayoutInflater.from(context);
       mDatas=datats;
   }

    @Override
    public void onBindViewHolder(RecycleAdapter2.ViewHolder holder, int position) {
       // A null heading clears the image view, so a row without an avatar shows no other's.
       if(mDatas.get(position).getHeading()!=null) {
           holder.mFreco_ic.setImageURI(Uri.parse(mDatas.get(position).getHeading()));
       } else {
           holder.mFreco_ic.setImageURI((Uri) null);
       }

    }
    @Override
    public int getItemCount() {
        return  mDatas.size();
    }

    @Override
    public RecycleAdapter2.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= mInflater.inflate(R.layout.item_recycleview,viewGroup,false);
        mViewHolder=new RecycleAdapter2.ViewHolder(view);
        // Looked up once per inflated row, so each later bind reuses the cached view instead of
        // searching the layout again.
        mViewHolder.mFreco_ic=(SimpleDraweeView)view.findViewById(R.id.freco_ic);
        return mViewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        SimpleDraweeView mFreco_ic;
        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }

}
