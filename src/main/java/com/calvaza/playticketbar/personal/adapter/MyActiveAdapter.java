/*
 * Shows a user's activities from an array of MyActiveList items, each row with an image, the
 * activity name, the address, the expected number of people and an overdue marker for closed ones.
 * addData appends a further page by building a larger array, and getCount reads the array length
 * directly, so the constructor needs a non-null array.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.find.bean.MyActiveBean;

public class MyActiveAdapter  extends BaseAdapter  {
	private MyActiveBean.MyActiveList[] activeBeanList;
	private LayoutInflater mLayoutInflater;
	private Context mContext;

	public MyActiveAdapter(Context context, MyActiveBean.MyActiveList[] activeBeenLists) {
		super();
		this.activeBeanList = activeBeenLists;
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Makes a new array of the combined length and copies the current items first, then the new
	 * page after them; with 10 shown and 5 added, positions 10 to 14 hold the new page. The field
	 * then points at the new array.
	 */
	public void addData(MyActiveBean.MyActiveList[] activeBeenList) {
		MyActiveBean.MyActiveList[] allBeanList = new MyActiveBean.MyActiveList[activeBeanList.length
				+ activeBeenList.length];
		System.arraycopy(activeBeanList, 0, allBeanList, 0, activeBeanList.length);
		System.arraycopy(activeBeenList, 0, allBeanList, activeBeanList.length, activeBeenList.length);
		activeBeanList = allBeanList;
		LogUtil.d("刷新集合大小：" + activeBeanList.length);
	}

	@Override
	public int getCount() {
		return activeBeanList.length;
	}

	@Override
	public Object getItem(int i) {
		return  activeBeanList[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.layout_find_activty_recycle_item,null);
			holder = new ViewHolder();
			holder.icon_find_activity_avatar = (SimpleDraweeView) view.findViewById(R.id.icon_find_activity_avatar);
			holder.txt_find_activity_username = (TextView) view.findViewById(R.id.txt_find_activity_username);
			holder.txt_active_address = (TextView) view.findViewById(R.id.txt_active_address);
			holder.txt_activity_people_count = (TextView) view.findViewById(R.id.txt_activity_people_count);
			holder.overdue= (ImageView) view.findViewById(R.id.overdue);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		// A non-null heading selects loading the picture field; otherwise the image URI is cleared
		// so a recycled row does not keep the prior image.
		if (activeBeanList[i].getHeading() != null) {
			FrecsoUtils.loadImage(activeBeanList[i].getPicture(), holder.icon_find_activity_avatar);
		} else {
			holder.icon_find_activity_avatar.setImageURI((Uri) null);
		}
		holder.txt_find_activity_username.setText(activeBeanList[i].getActivityName());
		holder.txt_active_address.setText(activeBeanList[i].getAddress());
		holder.txt_activity_people_count.setText(activeBeanList[i].getPredictNum());
		// Only a status equal to the exact string CLOSED shows the overdue marker; any other
		// status hides it, which also resets recycled rows.
		if (activeBeanList[i].getStatus().equals("CLOSED")) {
			holder.overdue.setVisibility(View.VISIBLE);
		}else {
			holder.overdue.setVisibility(View.GONE);
		}
		return view;
	}

	public static class ViewHolder {
		SimpleDraweeView icon_find_activity_avatar;
		TextView txt_find_activity_username;
		TextView txt_active_address;
		TextView txt_activity_people_count;
		ImageView overdue;
	}
}
