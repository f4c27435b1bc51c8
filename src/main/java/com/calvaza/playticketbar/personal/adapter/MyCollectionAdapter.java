/*
 * Shows a user's collected items, each row with the author's avatar, name, company, a verified
 * badge, the collection date, an optional picture and text run through an emoticon filter. Two
 * click areas lead elsewhere: the user block opens the target user's profile, and the content
 * block opens a detail screen chosen by the item's type code. Views are cached in a ViewHolder so
 * a recycled row only rebinds data.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.contact.emoji.widget.QqUtils;
import com.calvaza.playticketbar.find.view.ActivityDetailsActivity;
import com.calvaza.playticketbar.find.view.DemandDetailActivity;
import com.calvaza.playticketbar.home.view.DynamicDetailActivity;
import com.calvaza.playticketbar.personal.bean.MyCollectionBean;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {
	private List<MyCollectionBean> collections;
	private Context mContext;
	private LayoutInflater inflater = null;

	public MyCollectionAdapter(Context context, List<MyCollectionBean> collections) {
		this.collections = collections;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both yield zero rows.
		if (collections != null && collections.size() > 0) {
			return collections.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return collections.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public class ViewHolder {
		SimpleDraweeView image_heading;
		TextView name;
		TextView text;
		ImageView vip;
		TextView time;
		SimpleDraweeView image_content;
		TextView content;
		LinearLayout particulars;
		RelativeLayout userparticulars;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mycollectitm, null);
			holder.image_heading = (SimpleDraweeView) convertView.findViewById(R.id.image_heading);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.vip = (ImageView) convertView.findViewById(R.id.vip);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.image_content = (SimpleDraweeView) convertView.findViewById(R.id.image_content);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.particulars = (LinearLayout) convertView.findViewById(R.id.particulars);
			holder.userparticulars = (RelativeLayout) convertView.findViewById(R.id.userparticulars);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar is loaded for every row, while the content picture is shown only when its URL
		// text is non-empty and hidden otherwise, so a recycled row drops the old picture.
		FrecsoUtils.loadImage(collections.get(position).getHeading(),holder.image_heading);
		if (!(TextUtils.isEmpty(collections.get(position).getPictures()))) {
			FrecsoUtils.loadImage(collections.get(position).getPictures(),holder.image_content);
			holder.image_content.setVisibility(View.VISIBLE);
		} else {
			holder.image_content.setVisibility(View.GONE);
		}

		holder.name.setText(collections.get(position).getName() + "");
		holder.text.setText(collections.get(position).getCompany() + "");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		// getTime is treated as seconds: times 1000L gives the milliseconds Date expects, printed
		// as year.month.day.
		holder.time.setText(dateFormat.format(new java.util.Date(collections.get(position).getTime() * 1000L))+"");

		// The null check runs first because comparing a null status with 3 would unbox it and
		// throw; only status 3 shows the badge.
		if (collections.get(position).getAuthenticationStatus() != null && collections.get(position).getAuthenticationStatus() ==3) {
			holder.vip.setVisibility(View.VISIBLE);
		} else {
			holder.vip.setVisibility(View.GONE);
		}
		// If the emoticon filter throws, the catch sets the words as plain text instead, so the
		// row still shows its content.
		try {
			QqUtils.spannableEmoticonFilter(holder.content, collections.get(position).getWords()+"");
		} catch (Exception e) {
			holder.content.setText(collections.get(position).getWords()+"");
		}
		holder.userparticulars.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
				// The user block uses targetId, while type 1 content uses collectId, so the two
				// taps on one row can open different profiles.
				intent.putExtra("userId", collections.get(position).getTargetId()+"");
				mContext.startActivity(intent);
			}
		});
		// Types 1, 2, 4 and 7 open the user, activity, demand and dynamic screens; any other type
		// does nothing. Types 1 and 7 pass collectId as a string, while 2 and 4 pass the value as
		// getCollectId returns it, so the receiving screens read their extras with different
		// types.
		holder.particulars.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				switch (collections.get(position).getType()){
					//如果类型为User
					case 1:
						intent= new Intent(mContext, UserPersonDetailActivity.class);
						intent.putExtra("userId",collections.get(position).getCollectId()+"");
						mContext.startActivity(intent);
						break;
					//如果类型为活动
					case 2:
						intent= new Intent(mContext, ActivityDetailsActivity.class);
						intent.putExtra("ActiveId",collections.get(position).getCollectId());
						mContext.startActivity(intent);
						break;
					//如果类型为需求
					case 4:
						intent= new Intent(mContext, DemandDetailActivity.class);
						intent.putExtra("TargetId",collections.get(position).getCollectId());
						mContext.startActivity(intent);
						break;
					//如果类型为动态
					case 7:
						intent= new Intent(mContext, DynamicDetailActivity.class);
						intent.putExtra("activeId", collections.get(position).getCollectId()+"");
						mContext.startActivity(intent);
						break;
				}
			}
		});
		return convertView;
	}
}
