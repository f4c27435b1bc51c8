/*
 * Feeds a RecyclerView with pictures, one cell per string in the list, and shows each non-null
 * string, parsed as a URI, in the cell's drawee view. onCreateViewHolder inflates a cell and gives
 * it a click handler. The handler reports the cell's adapter position, as a string, to the
 * listener set through setOnItemClickListener. With no listener set, clicks do nothing.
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

public class EventPictureListAdapter extends RecyclerView.Adapter<EventPictureListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mDatas;
    /**
     * Both fields hold only the most recently created holder and view; each call to
     * onCreateViewHolder overwrites them.
     */
    private ViewHolder mViewHolder;
    private View view;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public EventPictureListAdapter(Context context, List<String> datats) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is not parsed and the holder's picture is cleared.
        if (mDatas.get(position) != null) {
            // Prints each bound position and its URL to standard output.
            System.out.println("position:" + position + ",Iconurl:" + mDatas.get(position));
            holder.mFreco_ic.setImageURI(Uri.parse(mDatas.get(position)));
        } else {
            holder.mFreco_ic.setImageURI((Uri) null);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = mInflater.inflate(R.layout.eventphotolist_recycleview, viewGroup, false);
        mViewHolder = new ViewHolder(view);
        mViewHolder.mFreco_ic = (SimpleDraweeView) view.findViewById(R.id.Event_photo);
        // The handler captures this holder in a final local, so each cell reports its own current
        // position even after the shared field points to another holder; position 2 is sent as
        // "2".
        final ViewHolder createdHolder = mViewHolder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, createdHolder.getPosition()+"");
                }
            }
        });
        return mViewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
       SimpleDraweeView mFreco_ic;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


}
