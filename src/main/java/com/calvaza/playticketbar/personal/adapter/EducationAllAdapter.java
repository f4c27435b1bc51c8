/*
 * Shows every education entry with an optional logo, the school name, a date-range and major line,
 * the detail text and a divider. The edit text is shown only while showEdit has set the flag, and
 * tapping it opens Education_ExperienceActivity with the entry. Rows themselves get no click
 * listener, and the detail view is always shown, even when its text is empty.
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
import com.calvaza.playticketbar.personal.bean.EducationExperience;
import com.calvaza.playticketbar.personal.view.impl.activity.Education_ExperienceActivity;

import java.io.Serializable;
import java.util.List;

public class EducationAllAdapter extends BaseAdapter {

    private Context mContext;
    private boolean showEdittrue = false;
    private List<EducationExperience> l;
    private LayoutInflater inflater = null;

    public EducationAllAdapter(Context context, List<EducationExperience> list) {
        this.l = list;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Only the flag is stored; rows already drawn keep their old edit visibility until the adapter
     * rebinds them.
     */
    public void showEdit(boolean type){
        showEdittrue=type;
    }
    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        return l != null && l.size() > 0 ? l.size() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        return l.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new view's child views are looked up once and kept in its tag; a recycled view reuses
        // that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.userdetailhomefragmentallitm,
                    null);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.image_indicator);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.edit= (TextView) convertView.findViewById(R.id.edit);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.xian=convertView.findViewById(R.id.xian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The logo view collapses when the logo is empty or null, instead of keeping an earlier
        // row's image.
        if (!TextUtils.isEmpty(l.get(position).getLogo())){
            holder.img.setVisibility(View.VISIBLE);
            FrecsoUtils.loadImage(l.get(position).getLogo(),holder.img);
        }else {
            holder.img.setVisibility(View.GONE);
        }
        holder.name.setText(l.get(position).getSchool());
        holder.text.setText(l.get(position).getStartDate()+"~"+l.get(position).getFinishDate()+" "+l.get(position).getMajor()+" "+ l.get(position).getEducation());
        // The detail is set unconditionally, so an empty detail leaves a visible but blank text
        // view.
        holder.detail.setText(l.get(position).getDetail());
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Education_ExperienceActivity.class);
                // The entry is sent under "bean" after a cast to Serializable, which throws at tap
                // time if EducationExperience does not implement it.
                intent.putExtra("bean", (Serializable)l.get(position));
                mContext.startActivity(intent);
            }
        });
        if (showEdittrue){
            holder.edit.setVisibility(View.VISIBLE);
        }else {
            holder.edit.setVisibility(View.GONE);
        }
        // Only the last row hides its divider. For example, with 2 entries, only row 1 has no
        // divider.
        if(l != null && position == l.size() - 1){
            holder.xian.setVisibility(View.GONE);
        }else{
            holder.xian.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView img;
        TextView name;
        TextView text;
        TextView detail;
        TextView edit;
        View xian;
    }
}
