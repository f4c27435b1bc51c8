/*
 * Shows a user's demands from an array of Mydemand items, each row with a title, an image, content
 * text in an AutoSplitTextView and a gray divider. addData appends another page by replacing the
 * array with a longer copy, and getCount and getView read the array directly, so the constructor
 * needs a non-null array.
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

public class MyDemandAdapter extends BaseAdapter {
    private MydemandBean.Mydemand[] mydemandBean;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public MyDemandAdapter(Context context, MydemandBean.Mydemand[] demands) {
        super();
        this.mydemandBean = demands;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the current items into the front of the new array and the new page after them; 8
     * existing plus 4 new gives 12, with the new ones at positions 8 to 11.
     */
    public void addData(MydemandBean.Mydemand[] nextPagemydemands) {
        MydemandBean.Mydemand[] allBeanList = new MydemandBean.Mydemand[mydemandBean.length+nextPagemydemands.length];
        System.arraycopy(mydemandBean,0,allBeanList,0,mydemandBean.length);
        System.arraycopy(nextPagemydemands,0,allBeanList,mydemandBean.length,nextPagemydemands.length);
        mydemandBean = allBeanList;
        LogUtil.d("刷新集合大小："+allBeanList.length);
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
        ViewHolder holder;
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
        // A non-null heading selects loading the picture field; otherwise the image URI is cleared
        // so a recycled row does not keep its old image.
        if (mydemandBean[i].getHeading() != null) {
            FrecsoUtils.loadImage(mydemandBean[i].getPicture(),holder.img_finddemand_avator);
        } else {
            holder.img_finddemand_avator.setImageURI((Uri) null);
        }
        holder.txt_demand_content.setText(mydemandBean[i].getContent());
        // Only the last row hides the divider, and because the check reads the current array
        // length, rows added by addData move the last position on the next bind.
        if (i == mydemandBean.length - 1) {
            holder.line_view_gray.setVisibility(View.GONE);
        } else {
            holder.line_view_gray.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public static class ViewHolder {
        TextView txt_demand_title;
        SimpleDraweeView img_finddemand_avator;
        AutoSplitTextView txt_demand_content;
        View line_view_gray;
    }
}
