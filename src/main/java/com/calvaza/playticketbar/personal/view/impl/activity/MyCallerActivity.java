/*
 * Shows the signed-in user's recent visitors, with a header row at position 0 built from the
 * user's own figures. bindView first shows the JSON response cached for this user, then starts a
 * pull refresh after 500 ms. Without a usable cache it calls callerRequest, which drives the
 * loading, no-network and error pages. Pull refresh and load-more go through callerRequestPul,
 * which pages by index and reports results through the refresh layout. geaData puts the list on
 * screen, and the onClick flag blocks item taps while a load is in progress.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.simplecache.ACache;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.adapter.CallerAdapter;
import com.calvaza.playticketbar.personal.bean.CallerBean;
import com.calvaza.playticketbar.personal.model.FriendModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近访客
 */
public class MyCallerActivity extends BaseActivity {

    @Bind(R.id.callerListView)
    PullableListView callerListView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    private CallerAdapter adapter;
    private FriendModel model;

    /**
     * Current page for callerRequestPul. It is reset to 1 on refresh and incremented on load-more.
     * It is stepped back when that page fails or comes back empty.
     */
    private int index = 1;
    private ACache mCache;

    /**
     * Position 0 holds the header row made from the user's own data, and visitors follow from
     * position 1.
     */
    private List<CallerBean.ListBean> callerList;

    /**
     * Set to false when a load starts; the request paths set it back to true when they finish.
     * Item taps are ignored while it is false.
     */
    private boolean onClick;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        onClick = false;

        TitleManager.showBlueTitle(this,"最近访客",null, -1,null, 0);
        callerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing until a load has finished, and the header row at position 0
                // never opens a profile.
                if(onClick){
                    //position = 0 是我自己，之后才是最近访客
                    if(position > 0){
                        Intent intent = new Intent(MyCallerActivity.this, UserPersonDetailActivity.class);
                        // The visitor id is passed as a String extra under "userId".
                        intent.putExtra("userId", "" + callerList.get(position).getVisitorId());
                        startActivity(intent);
                    }
                }
            }
        });
        model = new FriendModel();
        mCache = ACache.get(this);

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                onClick = false;
                index=1;
                callerRequestPul(index);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                onClick = false;
                index++;
                callerRequestPul(index);
            }
        });

        // The cache key is the user id followed by a fixed path string, so each signed-in user has
        // a separate cached response.
        String data = mCache.getAsString(UserManager.getInstance().getUserId() + "wqb/mine/retrieveGuestList");
        if (data != null) {
            CallerBean callerbean = (CallerBean) new Gson().fromJson(data, CallerBean.class);
            if (callerbean != null) {
                callerList = new ArrayList<>();
                callerList.clear();

                // Builds the header row the same way the network paths do. The ListBean's name,
                // company and job fields carry influencePlus, visitorsCnt and influence as text,
                // and its visitor id is the user's own id.
                CallerBean.ListBean u = new CallerBean.ListBean();
                u.setHeading(callerbean.getHeading());
                u.setUserName("" + callerbean.getInfluencePlus());
                u.setCompany("" + callerbean.getVisitorsCnt());
                u.setJob("" + callerbean.getInfluence());
                u.setVisitorId(callerbean.getUserId());
                callerList.add(u);

                callerList.addAll(callerbean.getList());

                geaData(callerList);

                // Once the cached list is on screen, the refresh layout's autoRefresh is triggered
                // after 500 ms to fetch current data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.autoRefresh();
                    }
                }, 500);
            } else {
                callerRequest();
            }
        } else {
            callerRequest();
        }


    }

    @Override
    public int getContentId() {
        return R.layout.activity_my_caller;
    }


    /**
     * 访客数请求
     *
     */
    private void callerRequest() {
        // Shows the loading page first. With no network it switches to the no-network page and
        // re-enables taps without sending a request.
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(MyCallerActivity.this)) {
            showExceptionPage(LoadingState.STATE_NO_NET);
            onClick = true;
            return;
        } else {
            Map<String, String> map = new HashMap<>();
            // Always asks for page 1 with 20 items, whatever index holds.
            map.put("pageNo", "1");
            map.put("pageSize", "20");
            model.retrieveGuestListReportRequest(map, new ApiCallBack<CallerBean>() {
                @Override
                public void onSucc(CallerBean data) {

                    // The response is cached before the null check, under the same per-user key
                    // that bindView reads.
                    mCache.put(UserManager.getInstance().getUserId() + "wqb/mine/retrieveGuestList", (new Gson()).toJson(data));
                    if (data != null) {
                        callerList = new ArrayList<>();
                        callerList.clear();

                        CallerBean.ListBean u = new CallerBean.ListBean();
                        u.setHeading(data.getHeading());
                        u.setUserName("" + data.getInfluencePlus());
                        u.setCompany("" + data.getVisitorsCnt());
                        u.setJob("" + data.getInfluence());
                        u.setVisitorId(data.getUserId());
                        callerList.add(u);

                        callerList.addAll(data.getList());

                        geaData(callerList);

                    }
                    // The content page is shown after any success, including one with a null body.
                    showContentPage();
                }

                @Override
                public void onFail() {
                    onClick = true;
                    showExceptionPage(LoadingState.STATE_ERROR);

                }

                @Override
                public void onMessage(int code, String message) {
                    onClick = true;
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            });
        }
    }

    private void geaData(List<CallerBean.ListBean> callers) {
        if (callers != null && callers.size() > 0) {
            // For index above 1, the caller has already appended to callerList, so only the
            // existing adapter is notified. This return skips the onClick reset below.
            if (index > 1) {
                adapter.notifyDataSetChanged();
                return;
            }
            // For page 1, a new adapter is built over the given list and replaces the old one.
            callerListView.setVisibility(View.VISIBLE);
            adapter = new CallerAdapter(MyCallerActivity.this, callers);
            callerListView.setAdapter(adapter);
        } else {
            // A null or empty list hides the list view.
            callerListView.setVisibility(View.GONE);
        }
        onClick = true;
    }

    /***************************************异常状态*******************************************/
    private void showExceptionPage(LoadingState state) {
        // Passes the state and this activity's retry listener to the BaseActivity overload.
        showExceptionPage(mOnRetryListener, state);
    }

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            // Retry repeats the initial page-1 load through callerRequest, not the pull-to-refresh
            // path.
            showExceptionPage(LoadingState.STATE_LOADING);
            callerRequest();
        }
    };
    /*************************************************************************************/


    /**
     * 下拉刷新时访客数请求
     *
     * @param p_index
     */
    private void callerRequestPul(final int p_index) {
        // With no network, the refresh indicator is closed as failed. When index is above 1, the
        // load-more indicator is also closed as failed and index is stepped back. Example: a
        // load-more that moved index from 2 to 3 returns it to 2, so page 3 is asked for again
        // next time.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
            if (index > 1) {
                index--;
                refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
            }
            onClick = true;
            return;
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pageNo", "" + p_index);
            map.put("pageSize", "20");
            model.retrieveGuestListReportRequest(map, new ApiCallBack<CallerBean>() {
                @Override
                public void onSucc(CallerBean data) {
                    // Only page 1 is written to the cache, so the cache holds the header data and
                    // the first page.
                    if (p_index == 1) {
                        ACache mCache = ACache.get(MyCallerActivity.this);
                        mCache.put(UserManager.getInstance().getUserId() + "wqb/mine/retrieveGuestList", (new Gson()).toJson(data));
                    }
                    if (data != null) {
                        // This branches on the field index rather than p_index; above 1 means this
                        // response is a load-more.
                        if (index > 1) {
                            // A non-empty page is appended to callerList and shown. A null or
                            // empty page undoes the increment and reports no more data; for
                            // example, index 3 goes back to 2.
                            if (data.getList() != null && data.getList().size() > 0) {
                                callerList.addAll(data.getList());
                                geaData(callerList);
                                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            } else {
                                index--;
                                ToastUtils.showShort(MyCallerActivity.this, getResources().getString(R.string.dataOver));
                                refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            }

                        } else {
                            // The list is cleared in place and its header is rebuilt. callerList
                            // is created here if no earlier load created it.
                            if (callerList == null) {
                                callerList = new ArrayList<>();
                            }
                            callerList.clear();

                            CallerBean.ListBean u = new CallerBean.ListBean();
                            u.setHeading(data.getHeading());
                            u.setUserName("" + data.getInfluencePlus());
                            u.setCompany("" + data.getVisitorsCnt());
                            u.setJob("" + data.getInfluence());
                            u.setVisitorId(data.getUserId());
                            callerList.add(u);

                            // The header row comes first, then the visitors from the response.
                            callerList.addAll(data.getList());

                            geaData(callerList);
                            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                        }
                    }
                    onClick = true;
                }

                @Override
                public void onFail() {
                    // A failure closes the refresh indicator as failed. For a load-more it also
                    // closes that indicator and steps index back by one.
                    refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                    if (index > 1) {
                        index--;
                        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                    onClick = true;
                }

                @Override
                public void onMessage(int code, String message) {
                    // Server error codes are handled the same way as request failures.
                    refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                    if (index > 1) {
                        index--;
                        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                    onClick = true;
                }
            });
        }
    }
}
