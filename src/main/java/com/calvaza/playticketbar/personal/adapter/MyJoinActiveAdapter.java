/*
 * Supplies rows for joined activities from an array of MyActiveBean.MyActiveList, each row showing
 * an avatar, activity name, address and predicted count. addData grows the array by copying into a
 * new one. getView reads whichever array is current when a row is bound, and it reuses row views
 * through a ViewHolder stored in the view tag.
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
import com.calvaza.playticketbar.find.bean.MyActiveBean;

/**
 * 描述：我加入的活动适配器
 */
public class MyJoinActiveAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Row source whose length getCount returns directly, so a null array throws as soon as the
     * list asks for its size.
     */
    private MyActiveBean.MyActiveList[] activeBeanList;


    public MyJoinActiveAdapter(Context context, MyActiveBean.MyActiveList[] list) {
        this.activeBeanList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Concatenates old then new entries into a fresh array: 4 held plus 6 passed gives 10 rows,
     * with the new ones at indices 4 to 9. A null argument throws, and observers are not notified
     * here, so the list shows the added rows at its next refresh.
     */
    public void addData(MyActiveBean.MyActiveList[] myActiveLists){

        MyActiveBean.MyActiveList[] datas = new MyActiveBean.MyActiveList[activeBeanList.length + myActiveLists.length];
        System.arraycopy(activeBeanList, 0, datas, 0, activeBeanList.length);
        System.arraycopy(myActiveLists, 0, datas, activeBeanList.length, myActiveLists.length);
        activeBeanList = datas;
        LogUtil.d("刷新集合大小：" + datas.length);
    }


    @Override
    public int getCount() {
        return activeBeanList.length;
    }

    @Override
    public Object getItem(int position) {
        return activeBeanList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated without a parent
        // and its child lookups are cached in a new holder. Otherwise the holder comes back from
        // the view's tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_find_activty_recycle_item, null);

            holder = new ViewHolder();
            holder.icon_find_activity_avatar = (SimpleDraweeView) convertView.findViewById(R.id.icon_find_activity_avatar);
            holder.txt_find_activity_username = (TextView) convertView.findViewById(R.id.txt_find_activity_username);
            holder.txt_activity_people_count = (TextView) convertView.findViewById(R.id.txt_activity_people_count);
            holder.txt_active_address = (TextView) convertView.findViewById(R.id.txt_active_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The picture is loaded only when a heading is present. Otherwise the avatar is cleared so a
        // recycled row does not keep the picture of whatever row it showed before.
        if (activeBeanList[position].getHeading() != null) {
            FrecsoUtils.loadImage(activeBeanList[position].getPicture(),holder.icon_find_activity_avatar);
        } else {
            // The cast selects the Uri overload of setImageURI for the null argument.
            holder.icon_find_activity_avatar.setImageURI((Uri) null);
        }
        holder.txt_find_activity_username.setText(activeBeanList[position].getActivityName());

        holder.txt_active_address.setText(activeBeanList[position].getAddress());
        holder.txt_activity_people_count.setText(activeBeanList[position].getPredictNum());


        return convertView;
    }
    /**
     * Caches the four child views of a row so a recycled view skips findViewById.
     */
    public static class ViewHolder {
        SimpleDraweeView icon_find_activity_avatar;
        TextView txt_find_activity_username;
        TextView txt_activity_people_count;
        TextView txt_active_address;
    }
}
