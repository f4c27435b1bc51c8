/*
 * Shows the currency balance with withdraw and recharge buttons and a paged list of account
 * records. It uses two request paths, a full-page load of page 1 and a paged load driven by
 * pull-to-refresh and load-more, and both feed getData. index holds the last loaded page and
 * decides whether getData replaces or appends to the records list the adapter shows. The data is
 * reloaded from page 1 when a result with request code 1111 comes back, or when an EventMsg with
 * code 1111 is posted on the default EventBus, which the activity listens to from bindView until
 * onDestroy.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.utils.MyListView;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.adapter.TransactionAdapter;
import com.calvaza.playticketbar.personal.bean.AccountDetailVO;
import com.calvaza.playticketbar.personal.model.MoneyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Wq_CurrencyActivity extends BaseActivity {

    @Bind(R.id.moneyNumber)
    TextView moneyNumber;
    @Bind(R.id.withdraw)
    Button withdraw;
    @Bind(R.id.recharge)
    Button recharge;
    @Bind(R.id.listView)
    MyListView listView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    private TransactionAdapter adapter;
    private MoneyModel model;
    private List<AccountDetailVO.AccountDetailRecord> records;
    /**
     * Last page that loaded; load-more raises it before the request, and the callbacks lower it
     * again when the page is empty or fails.
     */
    private int index = 1;


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onMessageEvent only runs between those
        // two points.
        EventBus.getDefault().register(this);//注册eventbus
        TitleManager.showBlueTitle(this, getResources().getString(R.string.wanquanbi), null, -1, null, 0);
        TextView rightText = (TextView) findViewById(R.id.txt_title);
        rightText.setFocusable(true);
        rightText.setFocusableInTouchMode(true);
        rightText.requestFocus();

        //设置上下拉刷新监听
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Page 1 makes getData clear records before adding the fresh rows.
                index = 1;
                jsonRequest(index);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with pages 1 and 2 shown, index becomes 3 and pageNo 3 is sent.
                jsonRequest(++index);
            }
        });

        model = new MoneyModel();
        records = new ArrayList<>();
        jsonRequest();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_wq_currency;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.withdraw, R.id.recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw: //提现
                Util.isAuthentication(1, this, Withdraw_MoneyActivity.class, 1111);
                break;
            case R.id.recharge: //充值
                Intent intent = new Intent(this, RechargeActivity.class);
                // The balance text shown now is passed along under wanquanbi, and starting for a
                // result with 1111 lets onActivityResult reload when this screen returns data.
                intent.putExtra("wanquanbi", moneyNumber.getText().toString());
                startActivityForResult(intent, 1111);
                break;
        }
    }

    /**
     * Full-page load of page 1. It shows loading, and when offline it switches to the no-network
     * state without sending anything. On a reply it shows content, the empty state for null data,
     * or the error state with the retry hook.
     */
    private void jsonRequest() {
        showExceptionView(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            showExceptionView(LoadingState.STATE_NO_NET);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pageNo", "1");
            map.put("pageSize", "20");
            map.put("balanceFlg", "1");
            model.retrieveAccountDetailsRequest(map, new ApiCallBack<AccountDetailVO>() {
                @Override
                public void onSucc(AccountDetailVO data) {
                    if (data != null) {
                        getData(data);
                        showContentPage();
                    } else {
                        showExceptionView(LoadingState.STATE_EMPTY);
                    }
                }

                @Override
                public void onFail() {
                    showExceptionView(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String message) {
                    showExceptionView(LoadingState.STATE_ERROR);
                }
            });
        }
    }

    /**
     * Paged load for the refresh layout; inside the callbacks index > 1 marks a load-more and
     * anything else a refresh, so index must equal the requested page when the reply arrives.
     */
    private void jsonRequest(final int p_index) {
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo)); //检查网络
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + p_index);
        map.put("pageSize", "20");
        map.put("balanceFlg", "1");
        model.retrieveAccountDetailsRequest(map, new ApiCallBack<AccountDetailVO>() {
            @Override
            public void onSucc(AccountDetailVO data) {
                if (index > 1) {
                    if (data.getRecords() != null && data.getRecords().size() > 0) {
                        getData(data);
                        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        // An empty page ends load-more: index returns to the last loaded page and
                        // the layout reports NO_MORE, leaving the shown rows untouched.
                        index--;
                        ToastUtils.showShort(Wq_CurrencyActivity.this, getResources().getString(R.string.dataOver));
                        refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    }
                } else {
                    getData(data);
                    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                showContentPage();
            }

            @Override
            public void onFail() {
                // The refresh indicator is closed as failed on every failure; a failed load-more
                // also steps index back, so the same page is asked for next time.
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                if (index > 1) {
                    index--;
                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onMessage(int code, String message) {
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                if (index > 1) {
                    index--;
                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    private void showExceptionView(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionView(LoadingState.STATE_LOADING);
            jsonRequest();
        }
    };

    /**
     * Updates the balance text and its copy in SharedPreferences, then replaces records when index
     * is 1 or appends to them otherwise. An empty record list hides the list view without clearing
     * records. Last, the withdraw button is shown only when the withdraw config value is exactly
     * T, and any other value hides it.
     */
    private void getData(AccountDetailVO accountDetail) {
        if (accountDetail != null) {
            moneyNumber.setText("" + accountDetail.getBalance());

            SharedPreferencesUtils.saveString(this, "wanquanbi", "" + accountDetail.getBalance());

            if (accountDetail.getRecords() == null || accountDetail.getRecords().size() <= 0) {
                listView.setVisibility(View.GONE);
            } else {
                if (index == 1) {
                    records.clear();
                }
                records.addAll(accountDetail.getRecords());
                listView.setVisibility(View.VISIBLE);
            }
            // The adapter wraps records itself, so once it exists a notify is enough.
            if (adapter == null) {
                adapter = new TransactionAdapter(this, records);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            if (index > 1) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            if (accountDetail.getWithDrawConfig().getValue().equals("T")) {
                withdraw.setVisibility(View.VISIBLE);
            } else {
                withdraw.setVisibility(View.GONE);
            }
        }
        listView.setFocusable(false); //设置不需要焦点，放置自动获取焦点
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1111 with a non-null result Intent triggers the reload; index is reset
        // first so getData clears the old rows.
        if (requestCode == 1111) {
            if (data != null) {
                index = 1;
                jsonRequest();
            }
        }
    }

    /**
     * 订阅方法用于接收事件消息
     */
    @Subscribe
    public void onMessageEvent(EventMsg event) {
        // Events with any other code are ignored.
        if (event.getCode() == 1111) {
            index = 1;
            jsonRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This balances the register call in bindView.
        EventBus.getDefault().unregister(this);
    }
}
