/*
 * Feeds a picker grid of up to nine chosen images, followed by an add-picture tile. getCount
 * reserves one extra cell for that tile until nine images are chosen. getView reuses cell views
 * through a ViewHolder stored as the view's tag, and loads each entry with Glide either as a URL
 * or as a local file path.
 */
package com.calvaza.playticketbar.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvaza.playticketbar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> seletedList;
    private LayoutInflater inflater;

    public GridAdapter(Context context, List<String> seletedList) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.seletedList = seletedList;
        // A null list is replaced with an empty one, so the grid then shows only the add tile.
        if (this.seletedList == null) {
            this.seletedList = new ArrayList<>();
        }
    }

    public int getCount() {
        // Below nine entries the count is size+1, so the last cell is the add tile: 3 images give
        // 4 cells. At nine entries the tile is dropped. getItem must not be called for the tile's
        // position, because it lies past the list.
        return (seletedList.size() == 9) ? 9 : (seletedList.size() + 1);
    }

    public Object getItem(int arg0) {
        return seletedList.get(arg0);
    }

    public long getItemId(int arg0) {
        // Every cell reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view is inflated and given a holder. A recycled view gives its holder back from
        // the tag, which avoids another findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position equal to the list size is the add tile, which shows a fixed bitmap instead
        // of a Glide load.
        if (position == seletedList.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.icon_addpic_unfocused));
            if (position == 9) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            // Only strings containing "http:" or "https:" are loaded as URLs. Every other string is
            // loaded as a local file path.
            if (seletedList.get(position).contains("http:") || seletedList.get(position).contains("https:")) {
                Glide.with(mContext).load(seletedList.get(position)).placeholder(R.drawable.mis_default_error).into(holder.image);
            } else {
                File imageFile = new File(seletedList.get(position));
                Glide.with(mContext).load(imageFile).placeholder(R.drawable.mis_default_error).into(holder.image);
            }

        }

        return convertView;
    }

    /**
     * Keeps the cell's ImageView so that recycled cells skip the view lookup.
     */
    public class ViewHolder {
        public ImageView image;
    }
}
