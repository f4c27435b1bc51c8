/*
 * Adapts an array of DynamicEntity posts to list rows with the author's avatar, name and company,
 * the post time, the content and the praise, share and comment counts. The array is the adapter's
 * data and grows only through addData, which replaces it with a combined copy. getView binds each
 * row from the entry at its position. Before display, the content passes through
 * SpanStringUtils.getEmotionContent together with the context and the target TextView. Each row
 * keeps its eight views in a ViewHolder tag, so recycled rows avoid repeated lookups.
 */
package com.calvaza.playticketbar.find.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.emotionkeybord.utils.SpanStringUtils;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.home.bean.DynamicEntity;

/**
 * 文件介绍：找动态adapter
 */
public class FindDynamicAdapter extends BaseAdapter {
    /**
     * Current post array; getCount, getItem and getView all read it by index.
     */
    private DynamicEntity[] detailResults;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public FindDynamicAdapter(Context mContext, DynamicEntity[] detailResults) {
        this.detailResults = detailResults;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Joins the old and new arrays into a fresh one, old entries first; e.g. 15 existing and 15
     * new give 30 rows, with the new ones at 15 to 29.
     */
    public void addData(DynamicEntity[] herdResult) {
        DynamicEntity[] listResults = new DynamicEntity[detailResults.length + herdResult.length];
        System.arraycopy(detailResults, 0, listResults, 0, detailResults.length);
        System.arraycopy(herdResult, 0, listResults, detailResults.length, herdResult.length);
        detailResults = listResults;
    }

    @Override
    public int getCount() {
        return detailResults.length;
    }

    @Override
    public Object getItem(int position) {
        return detailResults[position];
    }

    @Override
    public long getItemId(int position) {
        return position; // 点位是id
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder v = null;
        // A new row inflates the dynamic-item layout and caches eight views; a recycled row takes
        // them from its tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_searchall_dynamic_item, null);
            v = new ViewHolder();
            v.img_search_dynamic_avator = (SimpleDraweeView) convertView.findViewById(R.id.img_search_dynamic_avator);
            v.txt_search_dynamic_username = (TextView) convertView.findViewById(R.id.txt_search_dynamic_username);
            v.txt_search_dynamic_userpower = (TextView) convertView.findViewById(R.id.txt_search_dynamic_userpower);
            v.txt_search_dynamic_time = (TextView) convertView.findViewById(R.id.txt_search_dynamic_time);
            v.txt_search_dynamic_content = (TextView) convertView.findViewById(R.id.txt_search_dynamic_content);
            v.txt_search_dynamic_parise_count = (TextView) convertView.findViewById(R.id.txt_search_dynamic_parise_count);
            v.txt_search_dynamic_share_count = (TextView) convertView.findViewById(R.id.txt_search_dynamic_share_count);
            v.txt_search_dynamic_comment_count = (TextView) convertView.findViewById(R.id.txt_search_dynamic_comment_count);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        // A null avatar URL skips loading and clears the image view.
        if (detailResults[position].getHeading() != null) {

            FrecsoUtils.loadImage(detailResults[position].getHeading(), v.img_search_dynamic_avator);
        } else {
            v.img_search_dynamic_avator.setImageURI((Uri) null);
        }
        // The creation timestamp is formatted by Util.TimeStampToString before display.
        v.txt_search_dynamic_time.setText(Util.TimeStampToString(detailResults[position].getCreatedAt()));
        v.txt_search_dynamic_username.setText(detailResults[position].getTrueName());
        v.txt_search_dynamic_userpower.setText(detailResults[position].getCompany());
        /**处理动态表情*/
        SpannableString spannableString = SpanStringUtils.getEmotionContent(
                1, mContext, v.txt_search_dynamic_content,
                detailResults[position].getContent());
        // The span built above is set instead of the raw content string.
        v.txt_search_dynamic_content.setText(spannableString);
        // Each count has its label appended with no space, so 5 praises display as 5赞; shares and
        // comments follow the same pattern.
        v.txt_search_dynamic_parise_count.setText(detailResults[position].getGoodCount() + "赞");
        v.txt_search_dynamic_share_count.setText(detailResults[position].getForwardCount() + "分享");
        v.txt_search_dynamic_comment_count.setText(
                detailResults[position].getCommentCount() + "评论");
        return convertView;
    }

    /**
     * One field for each child view that getView fills.
     */
    public static class ViewHolder {
        SimpleDraweeView img_search_dynamic_avator;
        TextView txt_search_dynamic_username;
        TextView txt_search_dynamic_userpower;
        TextView txt_search_dynamic_time;
        TextView txt_search_dynamic_content;
        TextView txt_search_dynamic_parise_count;
        TextView txt_search_dynamic_share_count;
        TextView txt_search_dynamic_comment_count;

    }
}
