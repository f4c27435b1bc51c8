/*
 * Shows a two-column industry picker whose data comes from a network request that the one-argument
 * constructor starts, and reports the chosen name, id and depth to an OnSelectListener. When the
 * request succeeds, each returned industry is appended to groups, and a child list headed by a
 * shared '全部' bean is appended to children; the adapters are then refreshed. Tapping a
 * first-column row copies that row's child list into childrenItem, which backs the second column,
 * and records the row's id and index. Tapping a second-column row reports either the parent
 * industry or the child itself.
 */
package com.calvaza.playticketbar.find.DownMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.find.adapter.FindIndustryAdapter;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewRight extends RelativeLayout implements ViewBaseAction {


    /**
     * Level values passed to getValue: 1 when the parent industry is chosen, 2 for a child.
     */
    private static int LEVEL_ONE = 1;
    private static int LEVEL_TWO = 2;
    private OnSelectListener mOnSelectListener;
    private FindIndustryAdapter earaListViewAdapter;
    private FindIndustryAdapter plateListViewAdapter;
    private ListView regionListView;
    private ListView plateListView;
    private ArrayList<IndustryBean> groups = new ArrayList<>();
    private ArrayList<IndustryBean> childrenItem = new ArrayList<>();
    private ArrayList<ArrayList<IndustryBean>> children = new ArrayList<>();
    private NoMvpModel mvpModel;

    private int tEaraPosition = 0;
    /**
     * The second column starts with row 6 marked selected, and setDefaultSelect scrolls there
     * until updateShowText sets another index.
     */
    private int tBlockPosition = 6;
    private String showString = "";
    private int oneIndex;
    /**
     * Id of the current first-column industry; it is set by a first-column tap or, when the data
     * arrives, from the first group.
     */
    private int GroupId;


    public ViewRight(Context context) {
        // Only this constructor starts the request, through jsonData before init, so the callback
        // checks that both adapters exist before refreshing them.
        super(context);
        //解析json
        jsonData();
        init(context);
    }

    public ViewRight(Context context, AttributeSet attrs) {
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
    }

    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_right, this, true);

        regionListView = ((ListView) findViewById(R.id.listView_right));
        plateListView = ((ListView) findViewById(R.id.listView_right2));
        //设置整个view的背景
        setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_choosearea_left));
        //设置一级listview的adapter
        earaListViewAdapter = new FindIndustryAdapter(context, groups, R.mipmap.choose_item_selected, R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(13.0F);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new FindIndustryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Taps beyond the loaded child lists are ignored, which also covers taps before
                // any data arrives.
                if (position < children.size()) {
                    GroupId = groups.get(position).getId();
                    oneIndex = position;
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    // Only the second column is refreshed here; the first column's selected row is
                    // left as it was.
                    plateListViewAdapter.notifyDataSetChanged();
                }

            }
        });

        //设置二级listview的adapter
        if (tEaraPosition < children.size()) {
            // If children is still empty here, the second list starts empty and fills when the
            // industries arrive.
            childrenItem.addAll(children.get(tEaraPosition));
        }
        plateListViewAdapter = new FindIndustryAdapter(context, childrenItem, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15.0F);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new FindIndustryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                showString = childrenItem.get(position).getName();
                if (mOnSelectListener != null) {
                    // A child whose id is 0 reports the parent at oneIndex with GroupId at
                    // LEVEL_ONE; any other child reports itself. Example: tapping a child with id
                    // 15 calls getValue(its name, "15", 2).
                    if (childrenItem.get(position).getId() == 0) {
                        LogUtil.d("父类的name:  " + groups.get(position).getName());
                        mOnSelectListener.getValue(groups.get(oneIndex).getName(), GroupId + "", LEVEL_ONE);
                    } else {
                        mOnSelectListener.getValue(showString, childrenItem.get(position).getId() + "", LEVEL_TWO);
                    }
                }
            }
        });

    }

    //这个方法是用于关闭菜单时，调用，是一级listview显示当前选择的项
    public void setDefaultSelect() {
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    //返回最终选择的结果
    public String getShowText(String mIndustryName) {
        return mIndustryName;
    }

    //下列两个方法是在主界面的回显时用到的
    public static interface OnSelectListener {
        public void getValue(String showText, String groupId, int TypeLevel);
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

    private void jsonData() {
        mvpModel = new NoMvpModel();
        industryRequest();
    }

    private void industryRequest() {
        // Without a network connection a toast is shown, no request is sent and both columns stay
        // empty.
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
            return;
        }
        mvpModel.IndustryRequest(Sign.headerMap(new HashMap<>()), new ApiCallBack<List<IndustryBean>>() {
            @Override
            public void onSucc(List<IndustryBean> data) {
                IndustryBean u = new IndustryBean();
                u.setName("全部");
                // Every child list starts with the same bean u, so each second column shows '全部'
                // first.
                for (IndustryBean c : data) {
                    groups.add(c);
                    ArrayList<IndustryBean> tItem = new ArrayList<>();
                    tItem.add(u);
                    for (IndustryBean c1 : c.getChild()) {
                        // The name of the child whose id matches the logged-in user's industry id
                        // is saved under the key IndustryName.
                        if (c1.getId() == UserManager.getInstance().getUser().getIndustryId().longValue()) {
                            SharedPreferencesUtils.saveString(App.context, "IndustryName", c1.getName());
                        }
                        tItem.add(c1);
                    }
                    children.add(tItem);
                }
                if (earaListViewAdapter != null && plateListViewAdapter != null) {
                    // Fills the second column from the first industry only if it is still empty,
                    // and sets GroupId so that a LEVEL_ONE pick made before any first-column tap
                    // reports that industry.
                    if (childrenItem.isEmpty() && tEaraPosition < children.size()) {
                        childrenItem.addAll(children.get(tEaraPosition));
                        GroupId = groups.get(tEaraPosition).getId();
                    }
                    earaListViewAdapter.notifyDataSetChanged();
                    plateListViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onMessage(int code, String message) {

            }
        });
    }

}
