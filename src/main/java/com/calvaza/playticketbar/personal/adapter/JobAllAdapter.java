/*
 * Lists all of a user's work experiences in the userdetailhomefragmentallitm layout, with logo,
 * company, date range with job title, detail text and a divider between rows. The edit control, a
 * TextView here, opens Job_ExperienceActivity with the item as the "bean" extra and is visible
 * only after showEdit(true); the rows themselves have no click action.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.personal.bean.WorkExperience;
import com.calvaza.playticketbar.personal.view.impl.activity.Job_ExperienceActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 工作经验所有
 *
 */
public class JobAllAdapter extends BaseAdapter {
	/**
	 * Defaults to false, so the edit control starts hidden.
	 */
	private boolean showEdittrue;
	private List<WorkExperience> works;
	private Context mContext;
	private LayoutInflater inflater = null;

	public JobAllAdapter(Context context, List<WorkExperience> works) {
		this.works = works;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}


	public void showEdit(boolean boo){
		showEdittrue=boo;
	}
	
	
	@Override
	public int getCount() {
		if (works != null && works.size() > 0) {
			return works.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return works.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public class ViewHolder {
		SimpleDraweeView img;
		TextView name;
		TextView text;
		TextView edit;
		TextView detail;
		View xian;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.userdetailhomefragmentallitm, null);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.image_indicator);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			//编辑
			holder.edit = (TextView) convertView.findViewById(R.id.edit);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.xian = convertView.findViewById(R.id.xian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The logo view is hidden for an empty or null logo and made visible again otherwise, so a
		// recycled row does not show the previous item's logo.
		if(!(TextUtils.isEmpty(works.get(position).getLogo()))){
			holder.img.setVisibility(View.VISIBLE);
			FrecsoUtils.loadImage(works.get(position).getLogo(), holder.img);
		}else{
			holder.img.setVisibility(View.GONE);
		}
		
		holder.name.setText(works.get(position).getCompany());
		holder.text.setText(works.get(position).getStartDate() + "~" + works.get(position).getFinishDate()+" "+works.get(position).getJob());

		// Detail text is set without an emptiness check, so an empty detail leaves a visible but
		// blank view.
		holder.detail.setText(works.get(position).getDetail());
		// A fresh listener on each bind ties the edit action to the current position of a recycled
		// row.
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, Job_ExperienceActivity.class);
				intent.putExtra("bean", (Serializable)works.get(position));
				mContext.startActivity(intent);
			}
		});
		if (showEdittrue) {
			holder.edit.setVisibility(View.VISIBLE);
		}else{
			holder.edit.setVisibility(View.GONE);
		}
		// Only the last row drops its divider: with five items, position 4 hides it and positions
		// 0 to 3 show it.
		if(works!=null){
			if(position==works.size()-1){
				holder.xian.setVisibility(View.GONE);
			}else{
				holder.xian.setVisibility(View.VISIBLE);
			}
		}else{
			holder.xian.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
