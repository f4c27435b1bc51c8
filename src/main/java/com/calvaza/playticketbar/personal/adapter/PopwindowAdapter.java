/*
 * Fills a popup's list with PopWindowItmBean entries, each row an optional icon and a name. A null
 * or empty list gives zero rows, and row views are reused through a ViewHolder kept in the view
 * tag.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.personal.bean.PopWindowItmBean;

import java.util.List;

public class PopwindowAdapter extends BaseAdapter {
	/** 布局填充器 */
	private LayoutInflater inflater = null;

	/**
	 * 上下文对象
	 */
	private Context mContext;
	private List<PopWindowItmBean> items;
	public PopwindowAdapter(Context context, List<PopWindowItmBean> items) {
		this.items = items;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		if (items != null && items.size() > 0) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.popwindowitm, null);
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.name =  (TextView) view.findViewById(R.id.name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// An image value of 0 means no icon and hides the ImageView. Any other value is taken as a
		// drawable resource id, and the view is made visible again because a recycled row may have
		// been hidden.
		if (  items.get(position).getImg() ==0) {
			holder.img.setVisibility(View.GONE);
		}else{
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setImageResource(items.get(position).getImg());
		}
		holder.name.setText(items.get(position).getName());
		return view;
	}

	/**
	 * Child views cached at inflation for reuse on later binds.
	 */
	public class ViewHolder {
		ImageView img;
		TextView name;
	}
}
