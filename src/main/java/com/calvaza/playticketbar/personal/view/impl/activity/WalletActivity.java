/*
 * Shows the wallet screen: the account balance, a paged list of account records and entries to
 * payment methods, the currency screen and bank cards. Loading runs through two request paths that
 * both end in getData. The no-argument one drives the full-page loading, no-network and error
 * states and always asks for page 1, while the paged one serves pull-to-refresh and load-more and
 * reports back to the refresh layout. The index field holds the last page that loaded, and getData
 * uses it to choose between replacing and appending the shared records list behind the adapter.
 * The top-right menu is rebuilt on every resume from the user's payment-password status.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.ObservableScrollView;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.utils.MyListView;
import com.calvaza.playticketbar.base.utils.MyShowPopWindow;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.adapter.TransactionAdapter;
import com.calvaza.playticketbar.personal.bean.AccountDetailVO;
import com.calvaza.playticketbar.personal.bean.PopWindowItmBean;
import com.calvaza.playticketbar.personal.model.MoneyModel;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.AddBankCard;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.AddBankCardOne;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.ForgetPlayPassword;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.PaymentCode_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包
 */
public class WalletActivity extends BaseActivity {

    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.listView)
    MyListView listView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;

    /**
     * Created on the first getData call and kept afterwards; later loads only notify it, because
     * it wraps the same records list.
     */
    private TransactionAdapter adapter;
    private MoneyModel model;
    private List<AccountDetailVO.AccountDetailRecord> records;
    /**
     * Page number of the last page that loaded; load-more raises it before asking and lowers it
     * again when the page is empty or the request fails, e.g. 3 becomes 4 for the request and
     * returns to 3 if page 4 has no records.
     */
    private int index = 1;
    private List<PopWindowItmBean> popDataList = new ArrayList<>();
    /**
     * Replaced together with popDataList by right() on each onResume; the menu icon's click
     * handler uses whichever popup is current, so it relies on onResume having run before the
     * first tap.
     */
    private MyShowPopWindow myShowPopWindow;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitleRightImg(this, "钱包", R.mipmap.sandian);
        final ImageView rightText = (ImageView) findViewById(R.id.img_right);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myShowPopWindow.showPopupWindow(rightText);
            }
        });
        // Focus is parked on the menu icon, the counterpart of getData turning off the list's
        // focus.
        rightText.setFocusable(true);
        rightText.setFocusableInTouchMode(true);
        rightText.requestFocus();

        //设置上下拉刷新监听
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh restarts from page 1, so getData clears the old records before adding
                // the new ones.
                index = 1;
                jsonRequest(index);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The pre-increment sends the next page number and leaves index set to it; the
                // callback undoes this for an empty or failed page.
                jsonRequest(++index);
            }
        });

        // model and records must exist before the first request, because the callbacks push rows
        // into records through getData.
        model = new MoneyModel();
        records = new ArrayList<>();
        // The first load uses the full-page loading state rather than the pull-to-refresh
        // indicator.
        jsonRequest();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_wallet;
    }

    /**
     * Full-page load of page 1 with 20 records and balanceFlg 1. The loading state shows first,
     * and it is replaced by the no-network state when offline, with no request sent. Otherwise the
     * content page appears on success, or the error state with the retry hook on failure or a
     * server message. It leaves index as it is, and getData decides from that value whether to
     * clear records; onActivityResult sets index to 1 before calling it.
     */
    private void jsonRequest() {
        showExceptionView(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo)); //检查网络
            showExceptionView(LoadingState.STATE_NO_NET);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pageNo", "1");
            map.put("pageSize", "20");
            map.put("balanceFlg", "1");
            model.retrieveAccountDetailsRequest(map, new ApiCallBack<AccountDetailVO>() {
                @Override
                public void onSucc(AccountDetailVO data) {
                    getData(data);
                    showContentPage();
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
     * Serves the refresh layout: p_index is sent as pageNo and each callback closes the matching
     * indicator. The callbacks tell refresh from load-more by reading index, so index must still
     * hold the requested page when the reply arrives.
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
                // A load-more with no records counts as the end of the data: index drops back to
                // the last loaded page, a toast appears and the layout is told NO_MORE, so getData
                // is skipped and the list keeps its rows.
                if (index > 1) {
                    if (data.getRecords() != null && data.getRecords().size() > 0) {
                        getData(data);
                        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        index--;
                        ToastUtils.showShort(WalletActivity.this, getResources().getString(R.string.dataOver));
                        refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    }
                } else {
                    // Page 1 goes to getData even when it is empty, which hides the list and still
                    // updates the balance.
                    getData(data);
                    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                showContentPage();
            }

            @Override
            public void onFail() {
                // refreshFinish(PullToRefreshLayout.FAIL) runs for both kinds of request. A load-more also steps index
                // back so the failed page is asked for again.
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                if (index > 1) {
                    index--;
                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onMessage(int code, String message) {
                // A message from the server is handled the same way as onFail.
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                if (index > 1) {
                    index--;
                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    /**
     * Every exception page carries mOnRetryListener, so a retry from any of them reruns the
     * full-page load.
     */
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
     * Reached through the bound debounced listeners; each row id maps to one action and any other
     * id does nothing.
     */
    @OnClick({R.id.paymentOnclick, R.id.wanQuanOnclick, R.id.bankOnclick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.paymentOnclick: //支付方式
                ToastUtils.showShort(this, "功能正在开发中...");
                break;
            case R.id.wanQuanOnclick: //万圈币
                startActivity(new Intent(this, Wq_CurrencyActivity.class));
                break;
            case R.id.bankOnclick: //银行卡
                startActivity(new Intent(this, AddBankCard.class));
                break;
        }
    }

    /**
     * Writes the balance to the header and to SharedPreferences under wanquanbi, then merges the
     * page into records. With index 1 the list is cleared first, so page 1 replaces and later
     * pages append, e.g. 20 rows and then another page of 20 give 40. An empty or null record list
     * hides the list view but leaves the earlier rows in records. A null accountDetail skips
     * everything except the focus change at the end.
     */
    private void getData(AccountDetailVO accountDetail) {
        if (accountDetail != null) {
            textView.setText("" + accountDetail.getBalance());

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
            // The adapter is built once over records; because records is changed in place, a
            // notify is enough to redraw after that.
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
        }
        listView.setFocusable(false); //设置不需要焦点，放置自动获取焦点
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 1 only for request code 1111 with a result Intent; any other result
        // leaves the screen as it is.
        if (requestCode == 1111) {
            if (data != null) {
                index = 1;
                jsonRequest();
            }
        }
    }

    /**
     * Builds the menu from the user's payment-password status: status 0 gives a single
     * set-password entry, and any other value gives change and forget entries. The click handler
     * branches on passtype again, so position 0 means set when the status is 0 and change
     * otherwise, while position 1 only exists in the second case. Every choice dismisses the
     * popup.
     */
    private void right() {
        final Short passtype = UserManager.getInstance().getUser().getSecretPasswordStatus();
        popDataList.clear();
        if (passtype == 0) {
            popDataList.add(new PopWindowItmBean(0, "设置支付密码"));
        } else {
            popDataList.add(new PopWindowItmBean(0, "修改支付密码"));
            popDataList.add(new PopWindowItmBean(0, "忘记支付密码"));
        }
        myShowPopWindow = new MyShowPopWindow(this, popDataList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) { //设置密码
                    if (passtype == 0) {
                        // Setting a password starts from AddBankCardOne; the change path opens
                        // PaymentCode_Activity with comInto set to 2.
                        startActivity(new Intent(mContext, AddBankCardOne.class));
                    } else { //修改密码
                        Intent intent = new Intent(WalletActivity.this, PaymentCode_Activity.class);
                        intent.putExtra("comInto", "2");
                        startActivity(intent);
                    }
                } else if (position == 1) { //忘记密码
                    startActivity(new Intent(WalletActivity.this, ForgetPlayPassword.class));
                }
                myShowPopWindow.dismiss();
            }
        }, 6, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on resume picks up a password status changed on the screens this menu opens.
        right();
    }
}
