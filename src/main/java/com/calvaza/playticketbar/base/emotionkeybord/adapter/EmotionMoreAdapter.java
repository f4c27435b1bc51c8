/*
 * Feeds a grid with the MoreModel entries, one cell per entry. Each cell is inflated from
 * item_emotion_more once and then reused, and its icon and label are set from the model at that
 * position.
 */
package com.calvaza.playticketbar.base.emotionkeybord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.emotionkeybord.model.MoreModel;

import java.util.List;

/**
 * Cells of the "more" panel: an icon over a label for each MoreModel.
 */
public class EmotionMoreAdapter extends BaseAdapter {

    private final Context context;
    private final List<MoreModel> list;

    public EmotionMoreAdapter(Context context, List<MoreModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The count follows the list given to the constructor. That list is held by reference, so
     * later changes to it show once the adapter view is told the data changed.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MoreModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; only a missing one is inflated. attachToRoot is
        // false because the adapter view adds the cell itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emotion_more, parent, false);
        }
        MoreModel model = list.get(position);
        ((ImageView) convertView.findViewById(R.id.more_item_icon)).setImageResource(model.drawable);
        ((TextView) convertView.findViewById(R.id.more_item_text)).setText(model.text);
        return convertView;
    }
}
