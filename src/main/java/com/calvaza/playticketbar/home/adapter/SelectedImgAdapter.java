/*
 * RecyclerView version of the image-picker grid, with the same nine-image cap and a trailing add
 * tile. Cells come from item_published_grida and images load through the holder's Glide helper.
 * Each cell, the add tile included, forwards its click and bound position to the listener given to
 * setmOnItemClickListener. The caller can tell the add tile from an image by checking for a
 * position equal to the list size.
 */
package com.calvaza.playticketbar.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectedImgAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private List<String> seletedList;
    private LayoutInflater inflater;
    /**
     * This stays null until setmOnItemClickListener is called, and clicks are dropped while it is
     * null.
     */
    private RecyclerAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    public SelectedImgAdapter(Context context, List<String> seletedList) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.seletedList = seletedList;
        if (this.seletedList == null) {
            this.seletedList = new ArrayList<>();
        }
    }

    public void setmOnItemClickListener(RecyclerAdapter.OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses one layout; the add tile differs only in what gets bound.
        return new BaseViewHolder(mContext, inflater.inflate(R.layout.item_published_grida, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // The position equal to the list size is the add tile, which gets a fixed bitmap.
        if (position == seletedList.size()) {
            holder.setImageBitmap(R.id.item_grida_image, BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.icon_addpic_unfocused));
            if (position == 9) {
                holder.setVisible(R.id.item_grida_image, false);
            }
        } else {
            holder.setImageUrlGlide(R.id.item_grida_image, seletedList.get(position));
        }
        // The listener receives the position captured when the cell was bound.
        holder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Below nine images the count is size+1 to make room for the add tile, so 4 images give 5
        // cells. At nine the tile is left out.
        return (seletedList.size() == 9) ? 9 : (seletedList.size() + 1);
    }

}
