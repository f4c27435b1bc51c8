/*
 * Lists JobBean entries as rows with an icon, a title, a text line and a divider. Each bean's type
 * value is passed straight to setImageResource as the icon's drawable id. Row views are recycled
 * through a ViewHolder in the view tag, and a null list gives zero rows.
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
import com.calvaza.playticketbar.personal.bean.JobBean;

import java.util.List;

public class TrueNameAdapter extends BaseAdapter {

    private boolean showEdittrue = false;
    /**布局填充器*/
    private LayoutInflater inflater = null;
    private List<JobBean> jobs;
    /**
     * 上下文对象
     */
    private Context mContext;

    public TrueNameAdapter(Context context, List<JobBean> jobs) {
        this.jobs = jobs;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void showEdit(boolean showEdittrue){
        this.showEdittrue = showEdittrue;
    }
    @Override
    public int getCount() {
        if (jobs != null && jobs.size() > 0) {
            return jobs.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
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
            view = inflater.inflate(R.layout.truenameitm, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.text =  (TextView) view.findViewById(R.id.text);
            holder.xian =   view.findViewById(R.id.xian);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        	holder.img.setImageResource(jobs.get(position).getType());
        // toString is called on both texts, so a null getText7 or getText8 throws.
        holder.title.setText(jobs.get(position).getText7().toString());
        holder.text.setText(jobs.get(position).getText8().toString());
        // Only the last row hides its divider: with 5 jobs, index 4 hides it. The visible branch
        // restores the divider on recycled rows.
        if(jobs!=null && position == jobs.size()-1){
        	holder.xian.setVisibility(View.GONE);
        }else{
        	holder.xian.setVisibility(View.VISIBLE);
        }

    	return view;
    }
    /**
     * Child views cached at inflation and reused on later binds.
     */
    public class ViewHolder{
        ImageView img;
        TextView title;
    	TextView text;
    	View xian;
    }
}
