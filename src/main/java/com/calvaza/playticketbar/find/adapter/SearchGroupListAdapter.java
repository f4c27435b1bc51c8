/*
 * Shows group search results as list rows with an avatar, a title, a member count, a location and
 * a shortened description. More result pages arrive through addData. The results are kept in an
 * array that addData replaces with a longer copy, and each row caches its views in a ViewHolder
 * stored as the row tag. Rows are not cleared on reuse. Instead, getView writes every field on
 * each call, using empty text or a null image URI for missing values.
 */
package com.calvaza.playticketbar.find.adapter;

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
import com.calvaza.playticketbar.find.bean.FindSearchHerdResult;

public class SearchGroupListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private FindSearchHerdResult.items[] itemses;

    public SearchGroupListAdapter(Context mContext, FindSearchHerdResult.items[] itemses) {
        this.itemses = itemses;
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the current results, then the new page, into one new array. For example, 20 shown
     * plus 10 fetched yields 30, with the new page at positions 20 to 29. Both arrays must be
     * non-null, and the list updates only after notifyDataSetChanged.
     */
    public void addData(FindSearchHerdResult.items[] herdResult) {
        FindSearchHerdResult.items[] listResults = new FindSearchHerdResult.items[itemses.length + herdResult.length];
        System.arraycopy(itemses, 0, listResults, 0, itemses.length);
        System.arraycopy(herdResult, 0, listResults, itemses.length, herdResult.length);
        itemses = listResults;
    }

    @Override
    public int getCount() {
        return itemses.length;
    }

    @Override
    public Object getItem(int i) {
        return itemses[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (converView == null) {
            converView = mLayoutInflater.inflate(R.layout.layout_find_herdtype_item, null);
            viewHolder = new ViewHolder();
            viewHolder.img_findherdtype_avator = (SimpleDraweeView) converView.findViewById(R.id.img_findherdtype_avator);
            viewHolder.txt_findherdtype_herdtitle = (TextView) converView.findViewById(R.id.txt_findherdtype_herdtitle);
            viewHolder.txt_findherd_herdcount = (TextView) converView.findViewById(R.id.txt_findherd_herdcount);
            viewHolder.txt_findherd_herdlocation = (TextView) converView.findViewById(R.id.txt_findherd_herdlocation);
            viewHolder.txt_findherd_recommend = (TextView) converView.findViewById(R.id.txt_findherd_recommend);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }

        if (itemses != null) {
            // A null image clears the avatar so a reused row does not keep the previous group's
            // picture; an empty string is still passed to the loader.
            if (itemses[i].getImage() != null) {
                FrecsoUtils.loadImage(itemses[i].getImage(), viewHolder.img_findherdtype_avator);
            } else {
                viewHolder.img_findherdtype_avator.setImageURI((Uri) null);
            }
            viewHolder.txt_findherdtype_herdtitle.setText(itemses[i].getName());
            // The member count is shown with a fixed text suffix appended.
            viewHolder.txt_findherd_herdcount.setText(itemses[i].getCurrentGroupPeople() + "人");
            // District names arrive comma-separated. When the name contains the marker text, only
            // the marker wrapped in commas is replaced by a single space, so A,marker,B shows as A
            // B and any other comma stays. Otherwise every comma becomes a space, so A,B,C shows
            // as A B C.
            if (itemses[i].getDisrictName() != null && !"".equals(itemses[i].getDisrictName())) {
                if (itemses[i].getDisrictName().contains("市辖区")) {
                    viewHolder.txt_findherd_herdlocation.setText(itemses[i].getDisrictName().replace(",市辖区,", " "));
                } else {
                    viewHolder.txt_findherd_herdlocation.setText(itemses[i].getDisrictName().replace(",", " "));
                }
            } else {
                // Set to empty text rather than skipped, so a reused row drops the previous
                // group's location.
                viewHolder.txt_findherd_herdlocation.setText("");
            }

            // A description longer than 30 characters after trimming is cut to its first 28 plus
            // an ellipsis; for example, 40 characters show as 28 plus ..., while exactly 30 shows
            // in full. The description must be non-null, since trim is called on it directly.
            if (itemses[i].getGroupDiscribe().trim().length() > 30) {
                viewHolder.txt_findherd_recommend.setText(itemses[i].getGroupDiscribe().trim().substring(0, 28) + "...");
            } else {
                viewHolder.txt_findherd_recommend.setText(itemses[i].getGroupDiscribe().trim());
            }
        }

        return converView;

    }

    public static class ViewHolder {
        SimpleDraweeView img_findherdtype_avator;
        TextView txt_findherdtype_herdtitle;
        TextView txt_findherd_herdcount;
        TextView txt_findherd_herdlocation;
        TextView txt_findherd_recommend;
    }
}
