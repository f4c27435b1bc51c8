/*
 * Shows a fixed list of six date-range labels inside a drop-down panel and reports the tapped
 * label to a registered listener. Construction fills the labels, inflates the layout and binds the
 * labels to a FindTimeAdapter with the first row preselected. It then wires the adapter's
 * item-click callback to pass groups.get(position) to OnSelectListener.getValue.
 */
package com.calvaza.playticketbar.find.DownMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.find.adapter.FindTimeAdapter;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.ArrayList;

public class ActiveDownRightView extends RelativeLayout implements ViewBaseAction {


    private OnSelectListener mOnSelectListener;
    private FindTimeAdapter plateListViewAdapter;
    private ListView regionListView;
    private ArrayList<String> groups = new ArrayList<>();
    private NoMvpModel mvpModel;

    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    /**
     * Holds the last tapped label; it starts as the first entry that addData adds.
     */
    private String showString = "不限";


    public ActiveDownRightView(Context context) {
        super(context);
        init(context);
    }

    public ActiveDownRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        // addData must run before the adapter is built so that the list has its six entries on
        // first bind.
        addData();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_active_right, this, true);

        regionListView = ((ListView) findViewById(R.id.listView_right_active));
        //设置整个view的背景
        setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_choosearea_left));

        //设置一级listview的adapter
        plateListViewAdapter = new FindTimeAdapter(context, groups, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15.0F);
        // tBlockPosition is 0 here, so the first label is marked selected without asking for a
        // redraw.
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        regionListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new FindTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showString = groups.get(position);
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(showString);
                }
            }
        });

    }

    /**
     * Appends the six labels to groups; because this is public, each extra call appends another
     * six, so a second call would leave twelve rows.
     */
    public void addData() {
        groups.add("不限");
        groups.add("今天");
        groups.add("明天");
        groups.add("本周");
        groups.add("本周末");
        groups.add("本月");
    }

    //这个方法是用于关闭菜单时，调用，是一级listview显示当前选择的项
    public void setDefaultSelect() {
        // Scrolls the list to row tBlockPosition, which stays 0, so the first label comes into
        // view.
        regionListView.setSelection(tBlockPosition);
    }

    //返回最终选择的结果
    public String getShowText(String mIndustryName) {
        // Returns its argument unchanged; it reads no state of the view.
        return mIndustryName;
    }

    //下列两个方法是在主界面的回显时用到的
    public static interface OnSelectListener {
        public void getValue(String showText);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }
}
