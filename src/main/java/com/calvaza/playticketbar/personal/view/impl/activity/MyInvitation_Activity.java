/*
 * Shows the user's invitation list with a summary of today's authenticated invitees and rewards,
 * paged 20 items at a time by pulling up. bindView sets the title, makes the right-hand title view
 * open InviteFriends_Activity and creates the model and list, then calls getDataRequest to load
 * page 1. That first load sits behind loading, no-network, empty and error pages, each carrying a
 * retry listener. Each pull-up raises index and calls getDataRequestIndex, which rolls index back
 * when the page is empty or fails. Both paths feed getData, which refreshes the summary texts and
 * appends rows to invitationList, the list the adapter reads.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.adapter.MyInvitationAdapter;
import com.calvaza.playticketbar.personal.bean.InvitationVO;
import com.calvaza.playticketbar.personal.model.FriendModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的分享
 */
public class MyInvitation_Activity extends BaseActivity {

    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.textLeft)
    TextView textLeft;
    @Bind(R.id.callerListView)
    PullableListView callerListView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    private MyInvitationAdapter adapter;
    /**
     * Backing list handed to the adapter. getData only appends to it, so this instance must stay
     * in place for notifyDataSetChanged to show new rows.
     */
    private List<InvitationVO.Invitation> invitationList;
    private FriendModel model;
    /**
     * Page number of the latest request. It starts at 1 because getDataRequest always asks for
     * page 1. Each pull-up raises it before the request, and the callbacks lower it again on an
     * empty or failed page.
     */
    private int index = 1;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitleRight(this, "我的分享", "分享奖励");
        refreshView.setDownPull(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // Left empty, so a pull-down loads nothing here; only onLoadMore fetches data.
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pre-increment asks for the next page, e.g. index 1 requests page 2.
                getDataRequestIndex(++index);
            }
        });
        findViewById(R.id.txt_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyInvitation_Activity.this, InviteFriends_Activity.class));
            }
        });
        // Created before getDataRequest, whose callback appends to invitationList through getData.
        model = new FriendModel();
        invitationList = new ArrayList<>();
        getDataRequest();
    }


    @Override
    public int getContentId() {
        return R.layout.activity_my_invitation;
    }

    /**
     * Loads page 1 for the first display and for retry. Offline shows the no-network page, a null
     * response shows the empty page, and a failure or server message shows the error page.
     */
    private void getDataRequest() {
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pageNo", "1");
            map.put("pageSize", "20");
            model.retrieveMyInvitationListRequest(map, new ApiCallBack<InvitationVO>() {
                @Override
                public void onSucc(InvitationVO data) {
                    if (data != null) {
                        getData(data);
                        // A non-null response shows content even when its list is empty, since
                        // getData still fills the summary texts.
                        showContentPage();
                    } else {
                        showExceptionPage(LoadingState.STATE_EMPTY);
                    }
                }

                @Override
                public void onFail() {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String message) {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            });
        }


    }

    /**
     * Retry shows the loading page and runs the page-1 load again; getDataRequest sets the loading
     * page once more itself.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getDataRequest();
        }
    };

    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    /**
     * The offline check only toasts; the request is still sent.
     */
    private void getDataRequestIndex(final int pageIndex) {
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageIndex);
        map.put("pageSize", "20");
        model.retrieveMyInvitationListRequest(map, new ApiCallBack<InvitationVO>() {
            @Override
            public void onSucc(InvitationVO data) {
                // A null or empty page counts as the end of the data.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    getData(data);
                    refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    // Rolls the page number back so the next pull asks for the same page again,
                    // e.g. an empty page 3 leaves index at 2.
                    index--;
                    ToastUtils.showShort(MyInvitation_Activity.this, getResources().getString(R.string.dataOver));
                    refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                }
            }

            @Override
            public void onFail() {
                // Rolls back and reports FAIL only while index is above 1.
                if (index > 1) {
                    index--;
                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onMessage(int code, String message) {
                if (index > 1) {
                    index--;
                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }


    private void getData(InvitationVO data) {
        // Builds coloured HTML from today's authenticated-user count and today's reward, each
        // shown in brackets.
        titleText.setText(Html.fromHtml("<font color='#7A7E83'>今日新增</font><font color='#ff7d27'>（" + data.getAuthedCntOfToday() + "）" + "</font><font color='#7A7E83'>认证用户，奖励玩币</font><font color='#ff7d27'>（" + data.getRewardsOfAuthToday() + "）</font>"));
        // Shows authenticated over registered invitees, e.g. 3 and 10 give "3/10".
        textLeft.setText("我邀请的已认证" + data.getAuthed() + "/" + data.getRegisted());
        if (data.getList() != null && data.getList().size() > 0) {
            invitationList.addAll(data.getList());
            // A new adapter is built when none exists or it reports no rows. Otherwise the shared
            // list has grown and a notify is enough.
            if (adapter != null && adapter.getCount() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new MyInvitationAdapter(this, invitationList);
                callerListView.setAdapter(adapter);
            }
            callerListView.setFocusable(false);
        }
    }
}
