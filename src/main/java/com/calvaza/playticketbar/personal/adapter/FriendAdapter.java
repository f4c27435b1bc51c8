/*
 * Binds a list of AuthRecord entries into rows of the transactionitm layout, each showing the
 * record text, its creation date and a charge prefixed with a plus sign. Rows are recycled through
 * a ViewHolder stored as the view tag, so findViewById runs only when a row is first inflated.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.personal.bean.AuthRecord;

import java.text.SimpleDateFormat;
import java.util.List;

public class FriendAdapter extends BaseAdapter {
	private boolean showEdittrue=false;
	private List<AuthRecord> records;
	private Context mContext;
	private LayoutInflater inflater = null;

	public FriendAdapter(Context context, List<AuthRecord> records) {
		this.records = records;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public void showEdit(boolean boo){
		showEdittrue=boo;
	}
	
	
	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows, so the list shows nothing instead
		// of failing.
		if (records != null && records.size() > 0) {
			return records.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return records.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public class ViewHolder {
		TextView title;
		TextView time;
		TextView monry;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.transactionitm, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.monry = (TextView) convertView.findViewById(R.id.monry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(records.get(position).getRecord() + "");
		// getCreatedAt is read as seconds since the epoch: multiplying by 1000L gives the
		// milliseconds Date expects, and the L suffix keeps the product in long arithmetic, before
		// it prints as year.month.day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		holder.time.setText(dateFormat.format(new java.util.Date(
				records.get(position).getCreatedAt() * 1000L))
				+ "");
			holder.monry.setTextColor(mContext.getResources().getColor(R.color.toptitle));
			holder.monry.setText("+" + records.get(position).getCharge());
		return convertView;
	}
}
