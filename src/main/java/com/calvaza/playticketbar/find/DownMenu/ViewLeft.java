/*
 * Builds a three-column cascading location picker from the city tree that DataJson.jsonCity
 * returns, and reports a chosen name, code and depth to an OnSelectListener. The first column
 * shows the parsed top entries. The second shows a shared '全部' row followed by the selected top
 * entry's children, and the third shows the selected second-level entry's children. Each column's
 * click handler refills the lists behind the columns to its right, resets their selection to row 0
 * and calls notifyDataSetChanged. oneIndex, towIndex, pGroupId and cGroupId record the current
 * path and decide which level the third column reports.
 */
package com.calvaza.playticketbar.find.DownMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.find.adapter.FindCityAdapter;

import java.util.ArrayList;

public class ViewLeft extends LinearLayout implements ViewBaseAction {


    /**
     * Depth codes passed as the level argument of getValue: 1 for a top entry, 2 for a
     * second-level entry and 3 for a third-level entry.
     */
    private static final int LEVEL_A = 1;
    private static final int LEVEL_B = 2;
    private static final int LEVEL_C = 3;
    private OnSelectListener mOnSelectListener;
    private FindCityAdapter childListViewAdapter, earaListViewAdapter, plateListViewAdapter;
    private ListView childListView, regionListView, plateListView;
    private ArrayList<City> groups = new ArrayList<>();
    private ArrayList<City> childrenItem = new ArrayList<>();
    private ArrayList<City> ThreechildrenItem = new ArrayList<>();
    private ArrayList<ArrayList<City>> children = new ArrayList<>();
    private ArrayList<ArrayList<City>> Threechildren = new ArrayList<>();
    private ArrayList<City> item = new ArrayList<>();
    private ArrayList<City> item1 = new ArrayList<>();
    private ArrayList<City> item2 = new ArrayList<>();
    private ArrayList<City> item3 = new ArrayList<>();
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    private int tThreePosition = 0;
    private String showString = "上海";
    private int towIndex, oneIndex, threeIndex;
    private String cGroupId;
    private String pGroupId;

    public ViewLeft(Context context) {
        super(context);
        init(context);
    }

    public ViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    //region customView
    public void updateShowText(String showArea, String showBlock) {
        if (showArea == null || showBlock == null)
            return;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getName().equals(showArea)) {
                earaListViewAdapter.setSelectedPosition(i);
                childrenItem.clear();
                if (i < children.size()) {
                    childrenItem.addAll(children.get(i));
                }
                tEaraPosition = i;
                break;
            }
        }
        for (int j = 0; j < childrenItem.size(); j++) {
            if (childrenItem.get(j).getName().replace("不限", "").equals(showBlock.trim())) {
                plateListViewAdapter.setSelectedPosition(j);
                tBlockPosition = j;
                break;
            }
        }
        setDefaultSelect();

    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);

        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);
        childListView = (ListView) findViewById(R.id.listView3);


        // u is the one '全部' entry shared by the second and third columns; its child list is set to
        // item, which holds u itself.
        final City u = new City();
        u.setName("全部");
        item.add(u);

        u.setChild(item);

        //解析json
        item1 = new ArrayList<>();
        // item1 backs the first column; later steps index item1.get(0) and its first child, so the
        // parsed tree needs at least one top entry with at least one child.
        item1.addAll(new DataJson().jsonCity(context));

        //设置整个view的背景
        setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_choosearea_left));
        //设置一级listview的adapter
        earaListViewAdapter = new FindCityAdapter(context, item1, R.mipmap.choose_item_selected, R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(13.0F);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        // This handler only runs after init returns, so by then plateListViewAdapter and
        // childListViewAdapter exist even though they are created further down.
        earaListViewAdapter.setOnItemClickListener(new FindCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (position < item1.size()) {

                    earaListViewAdapter.setSelectedPositionNoNotify(position);
                    earaListViewAdapter.notifyDataSetChanged();

                    item2.clear();
                    item2.add(u);
                    // The second column becomes '全部' followed by this top entry's children, and
                    // pGroupId takes this entry's code.
                    oneIndex = position;
                    item2.addAll(item1.get(position).getChild());
                    pGroupId = item1.get(position).getCode();

                    plateListViewAdapter.setSelectedPositionNoNotify(0);
                    plateListViewAdapter.notifyDataSetChanged();

                    item3.clear();
                    // item2.get(0) is u, whose child list was set to item, which holds only u, so
                    // the third column is reset to that single '全部' row.
                    item3.addAll(item2.get(0).getChild());

                    childListViewAdapter.setSelectedPositionNoNotify(0);
                    childListViewAdapter.notifyDataSetChanged();

                    // Only a top entry with a null code is reported at once; any other entry waits
                    // for a pick further right.
                    if (mOnSelectListener != null && item1.get(position).getCode() == null) {
                        mOnSelectListener.getValue(item1.get(position).getName(), pGroupId, LEVEL_A);
                    }

                }

            }
        });


        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }


        item2 = new ArrayList<>();
        // Before any top-level click, the second list holds a leading "全部" row followed by the
        // first top entry's children.
        item2.add(u);
        item2.addAll(item1.get(0).getChild());
        pGroupId = item1.get(0).getCode();

        plateListViewAdapter = new FindCityAdapter(context, item2, R.mipmap.choose_item_selected, R.drawable.choose_eara_item_selector);
        plateListViewAdapter.setTextSize(12.0F);
        // tEaraPosition is 0 here, so the leading '全部' row starts selected.
        plateListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new FindCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (tEaraPosition < item2.size()) {
                    plateListViewAdapter.setSelectedPositionNoNotify(position);
                    plateListViewAdapter.notifyDataSetChanged();
                    // towIndex and cGroupId are set only by this handler, so they keep their
                    // values after a different top entry is clicked.
                    towIndex = position;

                    item3.clear();
                    item3.add(u);
                    // Row 0 is u, so no children are appended and the third column holds only
                    // '全部'.
                    if (position!=0){
                        item3.addAll(item2.get(position).getChild());
                    }

                    childListViewAdapter.setSelectedPositionNoNotify(0);
                    LogUtil.d("" + item3);
                    childListViewAdapter.notifyDataSetChanged();
                    cGroupId = item2.get(position).getCode();
                    // A tapped second-level row with a null code reports the current top entry's
                    // name and pGroupId at LEVEL_A right away.
                    if (mOnSelectListener != null && item2.get(position).getCode() == null) {
                        mOnSelectListener.getValue(item1.get(oneIndex).getName(), pGroupId, LEVEL_A);
                    }
                }
            }
        });

        if (tThreePosition < Threechildren.size()) {
            ThreechildrenItem.addAll(Threechildren.get(tThreePosition));
        }

        item3 = new ArrayList<>();

        // The initial third column holds the children of the first child of the first top entry,
        // with no leading '全部' row.
        item3.addAll(item1.get(0).getChild().get(0).getChild());

        childListViewAdapter = new FindCityAdapter(context, item3, R.mipmap.choose_item_selected, R.drawable.choose_plate_item_selector);
        childListViewAdapter.setTextSize(12.0F);
        childListViewAdapter.setSelectedPositionNoNotify(tThreePosition);
        childListView.setAdapter(childListViewAdapter);
        childListViewAdapter.setOnItemClickListener(new FindCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showString = item3.get(position).getName();
                if (mOnSelectListener != null) {
                    // The branches are tried in order. Example: with towIndex 2 and a tapped row
                    // whose code is null, row 2 of item2 is reported with cGroupId at LEVEL_B.
                    // With towIndex 0, cGroupId null and a null code, the current top entry and
                    // pGroupId are reported at LEVEL_A. Any other tap reports the row's own name
                    // and code at LEVEL_C.
                    if (item3.get(position).getCode() == null && towIndex!=0) {

                        mOnSelectListener.getValue(item2.get(towIndex).getName(), cGroupId, LEVEL_B);
                    } else if (cGroupId == null&&item3.get(position).getCode()==null) {

                        mOnSelectListener.getValue(item1.get(oneIndex).getName(), pGroupId, LEVEL_A);

                    } else {

                        mOnSelectListener.getValue(showString, item3.get(position).getCode(), LEVEL_C);

                    }
                }
            }
        });

    }

    //这个方法是用于关闭菜单时，调用，是一级listview显示当前选择的项
    public void setDefaultSelect() {
        // Scrolls the first two columns to tEaraPosition and tBlockPosition; the third column is
        // not touched.
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    //返回最终选择的结果
    public String getShowText(String location) {
        // Returns its argument unchanged.
        return location;
    }

    //下列两个方法是在主界面的回显时用到的
    public static interface OnSelectListener {
        public void getValue(String showText, String cityCode, int level);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
    //endregion

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }
}
