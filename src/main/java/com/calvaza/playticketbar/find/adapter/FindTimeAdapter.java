package com.calvaza.playticketbar.find.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaza.playticketbar.R;

import java.util.List;

/**
 * One list of a drop-down filter: each row shows its item's text, the selected row has the
 * selected background and the others the normal one. A tap selects the row and tells the listener.
 * FindCityAdapter and FindIndustryAdapter reuse it for their beans.
 */
public class FindTimeAdapter extends BaseAdapter {
    private Context mContext;
    private List<?> mListData;
    private int selectedDrawableId;
    private int normalDrawableId;
    private int selectedPosition = -1;
    private float textSize;
    private OnItemClickListener mOnItemClickListener;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            setSelectedPosition(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        }
    };

    public FindTimeAdapter(Context context, List<?> listData, int selectedDrawableId, int normalDrawableId) {
        this.mContext = context;
        this.mListData = listData;
        this.selectedDrawableId = selectedDrawableId;
        this.normalDrawableId = normalDrawableId;
    }

    /** The text a row shows for its item. */
    protected String getText(Object item) {
        return String.valueOf(item);
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_find_choose, parent, false));
        view.setText(getText(mListData.get(position)));
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        view.setBackgroundResource(position == selectedPosition ? selectedDrawableId : normalDrawableId);
        view.setTag(position);
        view.setOnClickListener(onClickListener);
        return view;
    }

    /** Text size of the rows, in sp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** Marks the row as selected without redrawing; the caller notifies when it wants. */
    public void setSelectedPositionNoNotify(int position) {
        selectedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
