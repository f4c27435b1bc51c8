/*
 * Shows the user's posted demands as two lists, open and closed, fed from one paged request. It
 * supports pull-to-refresh, load-more, item taps that open the demand detail, and a title button
 * for posting a new demand. InItView wires the listeners and starts the first load. Each load goes
 * through getMyDemandList(), which builds the page parameters and passes a callback to
 * getMyDemandList(Map, ApiCallBack); that method runs the API call off the main thread and
 * delivers the result on it. The fields pageNo and isRefresh record which kind of load is in
 * flight, and the success, failure and retry paths read them to choose between replacing and
 * appending rows and between the two indicators.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.MyListView;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.find.view.DemandDetailActivity;
import com.calvaza.playticketbar.home.view.HairNeedActivity;
import com.calvaza.playticketbar.personal.adapter.MyDemandAdapter;
import com.calvaza.playticketbar.personal.adapter.MyDemandIsCloseAdapter;
import com.calvaza.playticketbar.personal.bean.MydemandBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*
 * 我的需求面板
 */
public class MyDemandActivity extends BaseActivity {

    @Bind(R.id.myDemand_refresh_view)
    PullToRefreshLayout refreshView;//下拉刷新控件
    @Bind(R.id.listview_myDemand)
    MyListView mRecycleView;
    @Bind(R.id.listview_myDemand_end)
    MyListView mEndRecycleView;
    /**
     * Page of the latest request. Load-more raises it before sending, and finishRefreshOnError
     * lowers it after a failed load-more.
     */
    private int pageNo = 1;
    private MyDemandAdapter myDemandAdapter;
    private MyDemandIsCloseAdapter demandIsCloseAdapter;
    /**
     * True for page-1 loads and false for load-more. It is set before each request so that the
     * callbacks and retry know which indicator to finish.
     */
    private boolean isRefresh = true;
    /**
     * Only while this is true does a load cover the screen with the loading state; later loads
     * rely on the pull indicator.
     */
    private boolean isFistloading = true;
    /**
     * Retry reuses isRefresh and moves pageNo back to the failed page, so it repeats the last
     * request made.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            // e.g. a load-more for page 3 fails and pageNo drops to 2; retry raises it back to 3
            // before requesting.
            if (!isRefresh) {
                pageNo++;
            }
            showExceptionPage(LoadingState.STATE_LOADING);
            getMyDemandList();
        }
    };


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        InItView();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_my_demand;
    }

    /*
     * 初始化控件
     */
    public void InItView() {

        TitleManager.showBlueTitle(this, "我的需求", null, -1, "发需求", 0);

        // The first request is sent before the refresh listener is set. isRefresh starts true, so
        // its result builds both adapters.
        getMyDemandList();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = true;
                pageNo = 1;
                getMyDemandList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = false;
                // pageNo goes up before the request, and a failure brings it back down.
                pageNo++;
                getMyDemandList();
            }
        });

        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent demandDetail = new Intent(MyDemandActivity.this, DemandDetailActivity.class);
                MydemandBean.Mydemand result = (MydemandBean.Mydemand) parent.getItemAtPosition(position);
                // The demand id passes through a string into an int for the TargetId extra;
                // parseInt throws if that text is not an int.
                demandDetail.putExtra("TargetId", Integer.parseInt("" + result.getDemandId()));
                startActivity(demandDetail);
            }
        });

        // Closed demands open the same detail screen as open ones.
        mEndRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent demandDetail = new Intent(MyDemandActivity.this, DemandDetailActivity.class);
                MydemandBean.Mydemand result = (MydemandBean.Mydemand) parent.getItemAtPosition(position);
                demandDetail.putExtra("TargetId", Integer.parseInt("" + result.getDemandId()));
                startActivity(demandDetail);
            }
        });

        findViewById(R.id.txt_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting a demand requires authentication status 3. Any other status shows a
                // toast and opens TrueNameIdentification_Activity.
                if (UserManager.getInstance().getUser().getAuthenticationStatus() == 3) {
                    startActivity(new Intent(App.context, HairNeedActivity.class));
                } else {
                    ToastUtils.showShort(mContext, "您还未实名认证，请先完成认证");
                    Intent intent = new Intent(MyDemandActivity.this, TrueNameIdentification_Activity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 获取我的需求列表
     */
    private void getMyDemandList() {

        if (isFistloading) {
            showExceptionPage(LoadingState.STATE_LOADING);
        }
        // Without a network only a toast is raised, and the request is still made.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));

        }

        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        // Ten rows per page; the open and closed lists both come from the same page.
        map.put("pageSize", "10");
        getMyDemandList(map, new ApiCallBack<MydemandBean>() {
            @Override
            public void onSucc(MydemandBean data) {
                if (null != data) {
                    LogUtil.d("我的需求列表：" + data.getOpened().length);
                }
                if (null != data) {

                    // A page-1 load builds new adapters for both lists, replacing any earlier
                    // rows. Load-more appends the page's open and closed rows to the existing
                    // adapters, which must already exist from an earlier page-1 success.
                    if (isRefresh) {
                        myDemandAdapter = new MyDemandAdapter(MyDemandActivity.this, data.getOpened());
                        mRecycleView.setAdapter(myDemandAdapter);

                        demandIsCloseAdapter = new MyDemandIsCloseAdapter(MyDemandActivity.this, data.getClosed());
                        mEndRecycleView.setAdapter(demandIsCloseAdapter);
                        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        myDemandAdapter.addData(data.getOpened());
                        myDemandAdapter.notifyDataSetChanged();
                        demandIsCloseAdapter.addData(data.getClosed());
                        demandIsCloseAdapter.notifyDataSetChanged();
                        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }

                    // Every successful load shows the content page. After the first one,
                    // isFistloading stays false for the life of the activity.
                    showContentPage();
                    isFistloading = false;

                } else {
                    // A null body shows the empty page, whose retry runs mOnRetryListener.
                    showExceptionPage(LoadingState.STATE_EMPTY);
                }
            }

            @Override
            public void onFail() {
                // A failure first finishes the matching indicator, then covers the screen with the
                // error page, whose retry repeats the request.
                ToastUtils.showShort(MyDemandActivity.this, getResources().getString(R.string.requestFault));
                finishRefreshOnError();
                showExceptionPage(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int p_code, String p_msg) {
                ToastUtils.showShort(MyDemandActivity.this, p_msg + "  错误代码：" + p_code);
                finishRefreshOnError();
                showExceptionPage(LoadingState.STATE_ERROR);
            }
        });
    }

    /*
     * 请求我的需求列表
    */
    public void getMyDemandList(Map<String, String> params, final ApiCallBack<MydemandBean> callBack) {
        // The request runs on the io scheduler and both callbacks run on the Android main thread,
        // so the callbacks may touch views. A response whose code equals Constant.SUCCESS passes
        // its data to onSucc. Any other code goes to Util.requestFail and then onMessage. A thrown
        // error goes to Util.requestFail() and then onFail.
        ApiManager.retrieveMyDemandList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<MydemandBean>>() {
                    @Override
                    public void call(BaseEntity<MydemandBean> ReleaseResult) {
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


    /**
     * Every exception page on this screen shares the one retry listener.
     */
    private void showExceptionPage(final LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    /**
     * Finishes whichever indicator the failed load started and, for load-more, undoes the page
     * increment, e.g. a failed request for page 3 leaves pageNo at 2.
     */
    private void finishRefreshOnError() {
        if (isRefresh) {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
            pageNo--;
        }
    }

}
