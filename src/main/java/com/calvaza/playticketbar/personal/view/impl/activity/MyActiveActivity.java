/*
 * Shows the signed-in user's activities in two lists: those they published and those they applied
 * to. Both lists are loaded page by page from one endpoint. InitView sets the title, requests page
 * 1, and wires pull-to-refresh, item taps and the publish button. getMyEventList builds a request
 * from pageNo and isRefresh and passes it to getMyActiveList, which runs the call on an io thread
 * and answers on the main thread through ApiCallBack. A refresh rebuilds both adapters and a
 * load-more appends to them, so load-more relies on a refresh having created the adapters first.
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
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.find.bean.MyActiveBean;
import com.calvaza.playticketbar.find.view.ActivityDetailsActivity;
import com.calvaza.playticketbar.home.view.HairActivityActivity;
import com.calvaza.playticketbar.personal.adapter.MyActiveAdapter;
import com.calvaza.playticketbar.personal.adapter.MyJoinActiveAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的活动
 */
public class MyActiveActivity extends BaseActivity {

    @Bind(R.id.myActivity_refresh_view)
    PullToRefreshLayout refreshView;
    @Bind(R.id.listview_myactive)
    MyListView mRecycleView;
    @Bind(R.id.listview_myjoinactive)
    MyListView mJoinRecycleView;

    /**
     * Both adapters are replaced on every refresh response and only appended to on load-more.
     */
    private MyActiveAdapter myActiveAdapter;
    private MyJoinActiveAdapter myJoinActiveAdapter;

    /**
     * Page asked for next. It is reset to 1 on refresh and incremented before each load-more
     * request.
     */
    private int pageNo = 1;
    /**
     * onSucc reads this to decide whether the response replaces both adapters or is appended to
     * them.
     */
    private boolean isRefresh = true;//是否刷新状态，非刷新状态就是加载更多

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter; this screen calls ApiManager directly through getMyActiveList.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        InitView();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_my_active;
    }

    public void InitView() {
        TitleManager.showBlueTitle(this,"我的活动",null, -1, "发活动", 0);

        // The first load uses the field defaults, page 1 with isRefresh true, so it builds both
        // adapters.
        getMyEventList();

        // Turns on both pull gestures handled by the listener below.
        refreshView.setUpPull(true);
        refreshView.setDownPull(true);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = true;
                pageNo = 1;
                getMyEventList();
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = false;
                // Example: after a refresh pageNo is 1, so the first load-more asks for page 2 and
                // the next for page 3.
                pageNo++;
                getMyEventList();
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        });

        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyActiveActivity.this, ActivityDetailsActivity.class);
                // The id is converted to text and parsed back to an int. getActivityId must
                // therefore print as an integer, or parseInt throws NumberFormatException.
                MyActiveBean.MyActiveList myActiveListBean = (MyActiveBean.MyActiveList) parent.getItemAtPosition(position);
                intent.putExtra("ActiveId", Integer.parseInt("" + myActiveListBean.getActivityId()));
                startActivity(intent);
            }
        });
        mJoinRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyActiveActivity.this, ActivityDetailsActivity.class);
                // Same handling as the published list, so a joined activity opens the same detail
                // screen under the ActiveId extra.
                MyActiveBean.MyActiveList myActiveListBean = (MyActiveBean.MyActiveList) parent.getItemAtPosition(position);
                intent.putExtra("ActiveId", Integer.parseInt("" + myActiveListBean.getActivityId()));
                startActivity(intent);
            }
        });

        // The right-hand title button opens the publish flow, gated on the user's authentication
        // status.
        findViewById(R.id.txt_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only authentication status 3 opens the publish screen. Any other value sends the
                // user to TrueNameIdentification_Activity instead.
                if (UserManager.getInstance().getUser().getAuthenticationStatus() == 3) {
                    startActivity(new Intent(App.context, HairActivityActivity.class));
                } else {
                    ToastUtils.showShort(mContext, "您还未实名认证，请先完成认证");
                    Intent intent = new Intent(MyActiveActivity.this, TrueNameIdentification_Activity.class);
                    startActivity(intent);
                }
            }
        });
    }


    /*----------------------------------------获取活动列表进行展示---------------------------------------------*/

    /**
     * @desc 获取活动列表
     */
    private void getMyEventList() {
        // All query parameters are strings, and pageSize is fixed at 10.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + 10);

        // The loading state is shown for every page, including load-more pages.
        showExceptionPage(LoadingState.STATE_LOADING);
        getMyActiveList(map, new ApiCallBack<MyActiveBean>() {
            @Override
            public void onSucc(MyActiveBean data) {
                if (data != null) {
                    LogUtil.d("我的活动列表：" + data.getPublished().length);
                    // On refresh, new adapters are built from the returned arrays and whatever was
                    // shown before is dropped. This branch also runs on the first load.
                    if (isRefresh) {
                        myActiveAdapter = new MyActiveAdapter(MyActiveActivity.this,data.getPublished());
                        mRecycleView.setAdapter(myActiveAdapter);
                        myJoinActiveAdapter = new MyJoinActiveAdapter(MyActiveActivity.this,data.getApplyed());
                        mJoinRecycleView.setAdapter(myJoinActiveAdapter);
                    } else {
                        // On load-more, each non-empty array is appended to its existing adapter,
                        // and an empty array leaves its list untouched.
                        if(data.getPublished().length != 0){
                            myActiveAdapter.addData(data.getPublished());
                            myActiveAdapter.notifyDataSetChanged();
                        }
                        if(data.getApplyed().length != 0){
                            myJoinActiveAdapter.addData(data.getApplyed());
                            myJoinActiveAdapter.notifyDataSetChanged();
                        }
                    }
                    showContentPage();
                }else{
                    // A null body that arrives with a success code is shown as an error.
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            }

            @Override
            public void onFail() {
                // onFail means the request stream raised an error. onMessage means the server
                // answered with a non-success code.
                ToastUtils.showShort(MyActiveActivity.this, getResources().getString(R.string.requestFault));
                showExceptionPage(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                ToastUtils.showShort(MyActiveActivity.this, message + "  错误代码：" + code);
                showExceptionPage(LoadingState.STATE_ERROR);
            }
        });
    }

    /*----------------------------------------获取活动列表进行展示---------------------------------------------*/


    /**
     * 获取我的活动列表
     *
     * @param params
     * @param callBack
     */
    public void getMyActiveList(Map<String, String> params, final ApiCallBack<MyActiveBean> callBack) {
        // The network work runs on the io scheduler and both Action1 callbacks run on the Android
        // main thread, so the ApiCallBack methods may update views.
        ApiManager.retrieveMyActivitiesList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<MyActiveBean>>() {
                    @Override
                    public void call(BaseEntity<MyActiveBean> ReleaseResult) {
                        // Only Constant.SUCCESS reaches onSucc. Any other code goes to
                        // Util.requestFail first, then to onMessage with the same code and
                        // message.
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
                        // Any error in the stream ends here. Util.requestFail is called with no
                        // arguments before onFail.
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }


    /**
     * Passes the state and this activity's retry listener to the BaseActivity overload.
     */
    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    /**
     * Retry reloads using the current pageNo and isRefresh, so a failed load-more retries the same
     * page as an append.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getMyEventList();
        }
    };
}
