/*
 * Feeds an ExpandableListView with a two-level industry list: each top-level IndustryBean is a
 * group and its child list supplies the rows under it. Group rows show the name and turn an arrow
 * with the expanded state, while child rows show the name and a checked or unchecked icon taken
 * from the bean's select flag. Both kinds of row reuse recycled views through a Holder stored in
 * the view's tag.
 */
package com.calvaza.playticketbar.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.login.bean.IndustryBean;

import java.util.List;

/**
 * Industries as groups, their sub-industries as children; a child shows whether it is selected.
 * The list is kept by reference: callers change it and call notifyDataSetChanged.
 */
public class IndustryAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<IndustryBean> list;

    public IndustryAdapter(Context context, List<IndustryBean> list) {
        this.context = context;
        this.list = list;
    }

    /** dp to pixels at the screen's density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        // Example: 10 dp at density 2.0 is 20; the added 0.5 rounds before the cast truncates, so
        // 1.3 dp at density 1.5 (1.95) becomes 2 rather than 1.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<IndustryBean> child = list.get(groupPosition).getChild();
        // A group whose child list is null counts as having no children.
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Positions serve as ids, and false tells the list not to rely on them staying the same
        // across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_industry_group, parent, false);
            holder = new Holder(convertView);
            // The holder is cached in the tag so a recycled row skips the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(list.get(groupPosition).getName());
        // The arrow points up while the group is open.
        holder.imgitm.setRotation(isExpanded ? 180 : 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_industry_child, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Read fresh on each call, so after setSelect on a bean, notifyDataSetChanged updates its
        // icon.
        IndustryBean bean = list.get(groupPosition).getChild().get(childPosition);
        holder.name.setText(bean.getName());
        holder.imgitm.setImageResource(bean.isSelect() ? R.mipmap.selecttrue : R.mipmap.selectfalse);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True lets clicks on sub-industry rows reach the list's child click listener.
        return true;
    }
}
