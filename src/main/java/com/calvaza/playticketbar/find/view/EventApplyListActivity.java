/*
 * Shows the people who applied for one event, ten per page, with pull-down refresh and pull-up
 * paging, and opens a user's profile when a row is tapped. getapplyList checks the network and
 * builds the page request for the targetId taken from the launching intent. It passes the request
 * to getEventApplyData, which reports back through ApiCallBack. Success goes to InitData, which
 * rebuilds or extends the list. The failure paths reach loadFailed, which ends the active
 * indicator and rolls back the page number.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.find.adapter.EventApplyAdapter;
import com.calvaza.playticketbar.find.bean.EventApplyBean;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Class description:活动报名列表
 */
public class EventApplyListActivity extends BaseActivity {

    @Bind(R.id.find_eventApply_list)
    PullableListView mRecycleView;
    @Bind(R.id.find_eventApply_refresh_view)
    PullToRefreshLayout refreshView;
    private EventApplyAdapter eventApplyAdapter;
    /**
     * Mirror of the rows shown by the adapter, kept in the same order so a tapped position can be
     * mapped back to its user.
     */
    private final List<EventApplyBean> applyList = new ArrayList<>();
    private boolean isLoadMore;
    private int pageNo = 1;
    /**
     * Event whose applicants are listed; read once in Initview and set to 0 when the extra is
     * missing.
     */
    private int targetId;
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        Initview();

    }

    @Override
    public int getContentId() {
        return R.layout.activity_event_apply_list;
    }

    public void Initview() {
        TitleManager.showBlueTitle(this, "活动报名列表", null, -1, null, 0);
        targetId = getIntent().getIntExtra("targetId",0);
        getapplyList();

        refreshView.setDownPull(true);
        refreshView.setUpPull(true);
        //刷新加载
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageNo = 1;
                isLoadMore = false;
                getapplyList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isLoadMore = true;
                pageNo++;
                getapplyList();
            }
        });

    }

    /**
     * Builds a fresh list when not loading more, or when a load-more result arrives before any
     * adapter exists; otherwise the page is appended to both applyList and the adapter.
     */
    public void InitData(final EventApplyBean[] data) {

        if (!isLoadMore || eventApplyAdapter == null) {
            applyList.clear();
            applyList.addAll(Arrays.asList(data));
            eventApplyAdapter = new EventApplyAdapter(EventApplyListActivity.this,data);
            mRecycleView.setAdapter(eventApplyAdapter);
            // The indicator to close depends on which gesture started the request, even when the
            // list is rebuilt.
            if (isLoadMore) refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            else refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            applyList.addAll(Arrays.asList(data));
            eventApplyAdapter.addData(data);
            eventApplyAdapter.notifyDataSetChanged();
            // An empty page ends the pull-up with NO_MORE, so the user sees there is nothing
            // further.
            if (data.length == 0 || data == null)
                refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
            else refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }

        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EventApplyListActivity.this,UserPersonDetailActivity.class);
                // The user id is sent as a string, together with resource set to 2.
                intent.putExtra("userId",""+applyList.get(position).getUserId());
                intent.putExtra("resource","2");
                startActivity(intent);
            }
        });

    }

    public void getapplyList() {
        // Without a connection no request is made; the loading dialog is dismissed and the pending
        // gesture is failed.
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            loadFailed();
            return;
        }
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("pageNo",""+pageNo);
        stringMap.put("pageSize","10");
        stringMap.put("targetId",""+targetId);
        getEventApplyData(stringMap, new ApiCallBack<EventApplyBean[]>() {
            @Override
            public void onSucc(EventApplyBean[] data) {
                if (data != null){
                    InitData(data);
                }
            }

            @Override
            public void onFail() {
                loadFailed();
            }

            @Override
            public void onMessage(int code, String msg) {
                loadFailed();
            }
        });
    }

    /**
     * Undoes the page increment of a failed load-more so the next pull-up asks for the same page
     * again. For example, a failed request for page 3 leaves pageNo at 2, and the next pull-up
     * requests page 3 again.
     */
    private void loadFailed() {
        if (isLoadMore) {
            pageNo--;
            refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Only a response whose code equals Constant.SUCCESS reaches onSucc. Any other code goes
     * through Util.requestFail and then onMessage, and a thrown error goes through
     * Util.requestFail and then onFail.
     */
    public void getEventApplyData(Map<String,String> map,final ApiCallBack<EventApplyBean[]> callBack){
        // The network call runs on an IO thread while both callbacks run on the main thread, so
        // the callbacks can touch views directly.
        ApiManager.EventApplyList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<EventApplyBean[]>>() {
                    @Override
                    public void call(BaseEntity<EventApplyBean[]> ReleaseResult) {
                        if (ReleaseResult.getCode() == Constant.SUCCESS) {
                            callBack.onSucc(ReleaseResult.getData());
                        } else {
                            Util.requestFail(ReleaseResult.getCode(), ReleaseResult.getMessage());
                            callBack.onMessage(ReleaseResult.getCode(), ReleaseResult.getMessage());

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        callBack.onFail();

                    }
                });
    }
}
