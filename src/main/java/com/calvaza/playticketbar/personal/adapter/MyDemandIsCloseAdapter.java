/*
 * Feeds closed-demand rows into an AdapterView from an array of MydemandBean.Mydemand, one row per
 * element in array order. addData grows that array by copying old and new entries into a fresh
 * one. getView reads whichever array is current each time it binds a row, and it recycles row
 * views through a ViewHolder stored as the view tag.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.widget.AutoSplitTextView;
import com.calvaza.playticketbar.personal.bean.MydemandBean;

/**
 * 描述：已关闭需求适配器
 */
public class MyDemandIsCloseAdapter extends BaseAdapter {

	/**
	 * Backing array whose length is the row count. getCount reads it directly, so it must not be
	 * null when the list asks for rows.
	 */
	private MydemandBean.Mydemand[] mydemandBean;

	private LayoutInflater mLayoutInflater;
	private Context mContext;

	public MyDemandIsCloseAdapter(Context context, MydemandBean.Mydemand[] mydemandBeans) {
		this.mydemandBean = mydemandBeans;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	/**
	 * Builds a new array sized for both inputs and copies the old entries first: with 10 held and
	 * 5 passed, the new ones land at indices 10 to 14. A null argument throws. Observers are not
	 * notified here.
	 */
	public void addData(MydemandBean.Mydemand[] mydemandlist){

		MydemandBean.Mydemand[] datas = new MydemandBean.Mydemand[mydemandBean.length + mydemandlist.length];
		System.arraycopy(mydemandBean, 0, datas, 0, mydemandBean.length);
		System.arraycopy(mydemandlist, 0, datas, mydemandBean.length, mydemandlist.length);
		mydemandBean = datas;
		LogUtil.d("刷新集合大小：" + datas.length);
	}

	@Override
	public int getCount() {
		return mydemandBean.length;
	}

	@Override
	public Object getItem(int i) {
		return mydemandBean[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.layout_find_demand_recycle_item, null);
			holder = new ViewHolder();
			holder.txt_demand_title = (TextView) view.findViewById(R.id.txt_demand_title);
			holder.img_finddemand_avator = (SimpleDraweeView) view.findViewById(R.id.img_finddemand_avator);
			holder.txt_demand_content = (AutoSplitTextView) view.findViewById(R.id.txt_demand_content);
			holder.line_view_gray = view.findViewById(R.id.line_view_gray);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.txt_demand_title.setText(mydemandBean[i].getTitle());
		// Only a non-null heading loads the picture. Otherwise the avatar is cleared so a recycled
		// row does not show an earlier image.
		if (mydemandBean[i].getHeading() != null) {
			FrecsoUtils.loadImage(mydemandBean[i].getPicture(), holder.img_finddemand_avator);
		} else {
			// The cast selects the Uri overload of setImageURI for the null argument.
			holder.img_finddemand_avator.setImageURI((Uri) null);
		}
		holder.txt_demand_content.setText(mydemandBean[i].getContent());
		// The divider is hidden under the last row only: with 3 rows, index 2 hides it, and
		// setting visibility on both paths resets recycled rows.
		if (i == mydemandBean.length - 1) {
			holder.line_view_gray.setVisibility(View.GONE);
		} else {
			holder.line_view_gray.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Caches the child views looked up once at inflation so later binds skip findViewById.
	 */
	public static class ViewHolder {
		TextView txt_demand_title;
		SimpleDraweeView img_finddemand_avator;
		AutoSplitTextView txt_demand_content;
		View line_view_gray;
	}
}
