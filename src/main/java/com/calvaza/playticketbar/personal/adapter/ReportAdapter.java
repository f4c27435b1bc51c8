/*
 * Adapts a list of JobBean report reasons for a grid, showing text2 and a selected or unselected
 * mark from isSelect. The adapter only reads the selection, so whoever toggles isSelect must call
 * notifyDataSetChanged to redraw. A null list counts as zero rows.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.personal.bean.JobBean;

import java.util.List;

/**
 * Report reasons for ReportActivity's grid: shows text2 with a mark that follows isSelect.
 */
public class ReportAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<JobBean> causes;

    public ReportAdapter(Context context, List<JobBean> causes) {
        // Kept by reference, so toggling a bean's isSelect changes what the next getView draws.
        this.causes = causes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return causes == null ? 0 : causes.size();
    }

    @Override
    public Object getItem(int position) {
        return causes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_report_cause, parent, false);
        }
        TextView text = (TextView) view.findViewById(R.id.report_cause_text);
        JobBean bean = causes.get(position);
        text.setText(bean.getText2());
        // Sets only the left drawable, and 0 leaves the other three sides empty. It is set on
        // every call, so a recycled view never keeps the previous row's mark.
        text.setCompoundDrawablesWithIntrinsicBounds(
                bean.isSelect() ? R.mipmap.selecttrue : R.mipmap.selectfalse, 0, 0, 0);
        return view;
    }
}
