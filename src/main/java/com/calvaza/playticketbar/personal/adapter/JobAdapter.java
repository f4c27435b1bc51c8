/*
 * Shows a user's work experiences, one WorkExperience per row, with an optional logo, the company,
 * a date range with the job title, optional detail text and a divider. The edit icon sends the
 * whole item to Job_ExperienceActivity under the extra "bean", and a tap elsewhere on the row
 * opens AllExperience with the item's user id. The edit icon stays hidden unless showEdit(true)
 * was called before the rows are bound.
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.personal.bean.WorkExperience;
import com.calvaza.playticketbar.personal.view.impl.activity.AllExperience;
import com.calvaza.playticketbar.personal.view.impl.activity.Job_ExperienceActivity;

import java.io.Serializable;
import java.util.List;

public class JobAdapter extends BaseAdapter {
	private boolean showEdittrue=false;
	private List<WorkExperience> works;
	private Context mContext;
	private LayoutInflater inflater = null;

	public JobAdapter(Context context, List<WorkExperience> works) {
		this.works = works;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	//显示编辑
	public void showEdit(boolean boo){
		// The flag is only read in getView, so rows already on screen keep their old edit
		// visibility until they are bound again.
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
		ImageView edit;
		TextView detail;
		View xian;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.userdetailhomefragmentitm, null);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.image_indicator);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.edit = (ImageView) convertView.findViewById(R.id.edit);
			holder.xian = convertView.findViewById(R.id.xian);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Logo and detail views are hidden when their text is empty or null and shown again
		// otherwise, because a recycled row may still carry the previous item's visibility.
		if(!(TextUtils.isEmpty(works.get(position).getLogo()))){
			holder.img.setVisibility(View.VISIBLE);
			FrecsoUtils.loadImage(works.get(position).getLogo(), holder.img);
		}else{
			holder.img.setVisibility(View.GONE);
		}
		
		holder.name.setText(works.get(position).getCompany());
		// Joins the fields as start~finish, a space, then the job title.
		holder.text.setText(works.get(position).getStartDate() + "~" + works.get(position).getFinishDate()+" "+works.get(position).getJob());
		
		// Listeners are replaced on every bind so a recycled row acts on the item at its current
		// position, not the one it was inflated for; the item is cast to Serializable to fit the
		// intent extra.
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, Job_ExperienceActivity.class);
				intent.putExtra("bean", (Serializable)works.get(position));
				mContext.startActivity(intent);
			}
		});
		if(!(TextUtils.isEmpty(works.get(position).getDetail()))){
			holder.detail.setVisibility(View.VISIBLE);
			holder.detail.setText(works.get(position).getDetail());
		}else{
			holder.detail.setVisibility(View.GONE);
		}

		if (showEdittrue) {
			holder.edit.setVisibility(View.VISIBLE);
		}else{
			holder.edit.setVisibility(View.GONE);
		}
		// The divider is hidden only on the last row, so with three items, rows 0 and 1 show it
		// and row 2 does not.
		if(works!=null){
			if(position==works.size()-1){
				holder.xian.setVisibility(View.GONE);
			}else{
				holder.xian.setVisibility(View.VISIBLE);
			}
		}else{
			holder.xian.setVisibility(View.VISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intenpersonalData = new Intent(mContext, AllExperience.class);
				intenpersonalData.putExtra("userId", works.get(position).getUserId()+"");
				mContext.startActivity(intenpersonalData);
			}
		});
		return convertView;
	}
}
