/*
 * Shows a paged, filterable list of activities and sends the user on to details, to
 * HairActivityActivity or to identity verification. Every fetch goes through getEventData. It
 * merges the page number, a fixed page size of 20 and the shared mResSort filter map into one
 * request for the presenter. The region menu, time menu, search box, pull-down and pull-up each
 * change that state and then call getEventData. The presenter answers in FindSearchActive, which
 * replaces or appends to the adapter depending on isLoadMore, or in onException, which shows a
 * retry page.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.find.DownMenu.ActiveDownRightView;
import com.calvaza.playticketbar.find.DownMenu.ExpandTabView;
import com.calvaza.playticketbar.find.DownMenu.ViewLeft;
import com.calvaza.playticketbar.find.adapter.FindActiveAdapter;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.presenter.ActivityActivityPresent;
import com.calvaza.playticketbar.find.view.impl.IAcitivityActivityView;
import com.calvaza.playticketbar.home.view.HairActivityActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * description 活动页面
 */
public class ActivtyActivity extends BaseActivity implements View.OnClickListener,IAcitivityActivityView,TextView.OnEditorActionListener {

    @Bind(R.id.find_activity_list)
    PullableListView mRecycleView;
    @Bind(R.id.find_active_yrefresh_view)
    PullToRefreshLayout refreshView;
    @Bind(R.id.find_activity_expandtab_view)
    ExpandTabView ExpandTabView;
    @Bind(R.id.edit_Find_searchActive)
    ClearEditText searchView;//搜索编辑框
    private ViewLeft viewLeft;
    private ActiveDownRightView viewRight;
    /**
     * Makes the loading page appear only on the first getEventData call. Later fetches leave the
     * current content visible.
     */
    private boolean isFirst = false;
    private String mLocationCity;
    private String mIndustryName;
    /**
     * Holds the two drop-down panels in tab order, so an index here is also the ExpandTabView tab
     * index that getPositon returns.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private ActivityActivityPresent activityPresent;
    /**
     * Code of the last region picked in the left menu. After a pick it is never null, because a
     * null code is turned into an empty string.
     */
    private String mCityCode = "";
    /**
     * Label of the last time-range pick, from which both timestamp filters are derived. It stays
     * empty until the right menu is used.
     */
    private String mEventTime = "";
    /**
     * Stays 0 until a region is picked. The values 1, 2 and 3 decide whether mCityCode is sent as
     * provinceCode, cityCode or areaCode.
     */
    private int mCitylevel = 0;
    private FindActiveAdapter activeAdapter;
    /**
     * The 1-based page requested next. Pull-up increments it, and every other fetch path resets it
     * to 1 through initParams.
     */
    private int pageNo = 1;
    /**
     * True until the first response arrives. That response builds the adapter without finishing
     * any refresh or load-more gesture.
     */
    private boolean invinidata = true;
    /**
     * Tells FindSearchActive whether a response is a further page to append (true) or a fresh
     * first page that replaces the list (false).
     */
    private boolean isLoadMore;
    private Map<String, String> map;
    /**
     * Filters sent with every request: at most one region key, plus startTime, endTime and name.
     * It outlives single fetches, so a page-2 request carries the same filters as page 1.
     */
    private HashMap<String, String> mResSort = new HashMap();


    @Override
    public BasePresenter getPresenter() {
        // Stores the presenter in activityPresent as well as returning it, since getEventData
        // sends every request through that field.
        return activityPresent = new ActivityActivityPresent(this);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        InitView();
    }


    @Override
    public int getContentId() {
        return R.layout.activity_activty;
    }

    public void InitView(){
        TitleManager.showBlueTitle(this,"活动",null,-1,"发活动",0);
        //获取活动数据
        getEventData();
        viewLeft = new ViewLeft(this);
        viewRight = new ActiveDownRightView(this);
        //添加页卡标题
        mLocationCity = "所在地";
        mIndustryName = "时段";
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("所在地");
        mTextArray.add("时段");
        mViewArray.add(viewLeft);
        mViewArray.add(viewRight);
        // The title list and the view list must share one order: tab 0 is the region menu and tab
        // 1 the time menu.
        ExpandTabView.setValue(mTextArray, mViewArray);
        ExpandTabView.setTitle(viewLeft.getShowText(mLocationCity), 0);
        ExpandTabView.setTitle(viewRight.getShowText(mIndustryName), 1);
        initListener();
    }

    /**
     * 初始化所有的参数
     */
    public void initParams() {
        pageNo = 1;
        isLoadMore = false;
    }

    private void initListener() {

        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(String showText, String code, int level) {

                LogUtil.d("第一次选择一级code："+code);
                // Any earlier region key is removed first. Switching from a province to a city
                // therefore leaves only cityCode in the request.
                mCityCode = null;
                mResSort.remove("provinceCode");
                mResSort.remove("cityCode");
                mResSort.remove("areaCode");
                mCitylevel = level;
                // A null code becomes an empty string, which is still stored under whichever key
                // the level selects.
                code = code == null ? "" : code;
                mCityCode = code;
                LogUtil.d("第一次选择一级code-----："+mCityCode);

                if(mCitylevel==1){
                    mResSort.put("provinceCode", mCityCode);
                }
                if(mCitylevel==2){
                    mResSort.put("cityCode", mCityCode);
                }
                if(mCitylevel==3){
                    mResSort.put("areaCode", mCityCode);
                }
                // The time bounds are recomputed from the last time pick, so a region change keeps
                // the chosen time range.
                mResSort.put("startTime",Util.GetStartTimeStamp(mEventTime) + "");
                mResSort.put("endTime",Util.GetEndTimeStamp(mEventTime) + "");
                // Resetting before the fetch makes the region change start again at page 1 and
                // replace the list instead of appending to it.
                initParams();
                getEventData();

                // Collapses the panel and writes the picked text into tab 0's title.
                onRefresh(viewLeft, showText);
            }
        });
        viewRight.setOnSelectListener(new ActiveDownRightView.OnSelectListener() {
            @Override
            public void getValue(String showText) {
                mEventTime = showText;
                // Re-adds the region key from the stored level and code. Level 0 means no region
                // was picked, so no region key is added.
                if(mCitylevel!=0){
                    if(mCitylevel==1){
                        mResSort.put("provinceCode", mCityCode);
                    }
                    if(mCitylevel==2){
                        mResSort.put("cityCode", mCityCode);
                    }
                    if(mCitylevel==3){
                        mResSort.put("areaCode", mCityCode);
                    }
                }
                mResSort.put("startTime",Util.GetStartTimeStamp(mEventTime) + "");
                mResSort.put("endTime",Util.GetEndTimeStamp(mEventTime) + "");
                initParams();
                getEventData();
                onRefresh(viewRight, showText);
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // Pull-down starts again at page 1 and empties the search box and keyword, keeping
                // the region and time filters.
                initParams();
                searchView.setText("");
                mResSort.remove("name");
                getEventData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // Pull-up asks for the next page, and with isLoadMore set FindSearchActive appends
                // the result. For example, after two pull-ups pageNo is 3 with pageSize 20.
                isLoadMore = true;
                pageNo++;
                getEventData();


            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the search box collapses any open drop-down panel.
                ExpandTabView.onPressBack();

            }
        });

        searchView.setOnEditorActionListener(this);
    }

    /**
     * 获取活动数据
     */
    public void getEventData() {
        if(!isFirst) {
            onException(LoadingState.STATE_LOADING);
            isFirst = true;
        }
        // Builds a new map on every call, so keys from an earlier request never linger. mResSort
        // is copied in after the paging keys, e.g. {pageNo=2, pageSize=20, cityCode, startTime,
        // endTime}.
        map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "20");
        map.putAll(mResSort);
        activityPresent.FindSearchActive(map);
    }

    /**
     * 收起下拉框并更新对应的标题
     */
    private void onRefresh(View view, String showText) {
        ExpandTabView.onPressBack();
        // position is -1 when view is not one of the two panels, and in that case no title
        // changes.
        int position = getPositon(view);
        // The title is rewritten only when it differs from showText.
        if (position >= 0 && !ExpandTabView.getTitle(position).equals(showText)) {
            ExpandTabView.setTitle(showText, position);
        }

    }


    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            // Compares by identity rather than equals, so only the exact panel instance matches.
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open panel. The activity finishes only when onPressBack returns
        // false.
        if (!ExpandTabView.onPressBack()) {
            finish();
        }
    }

    @OnClick({R.id.txt_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_right:
                //实名认证成功跳的地方
                if (UserManager.getInstance().getUser().getAuthenticationStatus() == 3) {
                    // Status 3 opens HairActivityActivity, and any other status shows a toast and
                    // opens identity verification. Both paths finish this activity, so it does not
                    // stay on the back stack.
                    startActivity(new Intent(App.context, HairActivityActivity.class));
                    finish();
                } else {

                    ToastUtils.showShort(mContext,"您还未实名认证，请先完成认证");
                    final Intent intent = new Intent(this, TrueNameIdentification_Activity.class);
                    startActivity(intent);
                    finish();

                }
                break;
        }

    }


    /**
     * 请求后台数据返回成功按时间段查询活动列表
     */
    @Override
    public void FindSearchActive(FindActiveListResult[] ActiveResults) {

        // The first response of the screen's life builds the adapter. No refresh or load-more
        // gesture is pending yet, so neither finish call is made.
        if (invinidata == true) {
            activeAdapter = new FindActiveAdapter(ActivtyActivity.this,ActiveResults);
            mRecycleView.setAdapter(activeAdapter);
            activeAdapter.notifyDataSetChanged();
        } else {
            // A page-1 response after a filter, search, retry or pull-down replaces the adapter
            // and ends the pull-down indicator.
            if (isLoadMore == false) {
                activeAdapter = new FindActiveAdapter(ActivtyActivity.this,ActiveResults);
                mRecycleView.setAdapter(activeAdapter);
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                // A further page is appended. A null or empty page ends the load-more indicator
                // with NO_MORE instead of SUCCEED.
                activeAdapter.addData(ActiveResults);
                activeAdapter.notifyDataSetChanged();
                if (ActiveResults != null && ActiveResults.length != 0) {
                    refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                }
            }
        }

        invinidata = false;
        // The item listener is set again on every response. It reads the row from parent at click
        // time, so appended rows work too.
        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivtyActivity.this, ActivityDetailsActivity.class);
                // The detail screen receives the row's target id under the extra key ActiveId.
                intent.putExtra("ActiveId", ((FindActiveListResult)parent.getItemAtPosition(position)).getTargetId());
                startActivity(intent);
            }
        });
        showContentPage();
    }






    @Override
    public void onException(LoadingState state) {
        // The retry action starts over at page 1 and keeps the current filters.
        showExceptionPage(new OnRetryListener() {
            @Override
            public void onRetry() {
                initParams();
                getEventData();
            }
        },state);
    }
    private boolean validateKeyword() {
        boolean result = true;
        if(TextUtils.isEmpty(searchView.getText().toString())){
            result = false;
            ToastUtils.showLong(this,"请输入活动名称");
        }
        return result;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        // actionId covers the keyboard's search key, and the keyEvent check covers a hardware
        // Enter. keyEvent is null for plain IME actions.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            initParams();


            // The current text, even when empty, becomes the name filter alongside the region and
            // time filters. Pull-down removes it again.
            mResSort.put("name", searchView.getText().toString());
            getEventData();
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            // Returning true consumes the action so the editor handles it no further.
            return true;
        }
        return false;
    }
}
