/*
 * Shows the user's bank cards in a list, with one extra BankCard(-1) entry appended to whatever
 * the server returns. bindView registers with EventBus, sets the title, creates the FriendModel
 * and starts getRequest. getRequest shows a loading page and then either a no-network page or a
 * card query through the model. On success the list goes to getData, which builds the
 * BankListAdapter; on failure an error page appears whose retry listener runs getRequest again.
 * EventBus messages can also reload the list or open AddBankCardOne, and onDestroy undoes the
 * registration made in bindView.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.adapter.BankListAdapter;
import com.calvaza.playticketbar.personal.bean.BankCard;
import com.calvaza.playticketbar.personal.model.FriendModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加银行卡
 */
public class AddBankCard extends BaseActivity {

    @Bind(R.id.bankList)
    ListView bankList;

    /**
     * Created in bindView before getRequest runs, so every request, including retries and
     * event-driven reloads, goes through the same FriendModel.
     */
    private FriendModel model;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        TitleManager.showDefaultTitle(this, "添加银行卡");
        model = new FriendModel();
        getRequest();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_add_bank_card;
    }

    /**
     * 获取后台数据
     */
    private void getRequest() {
        // The loading page is shown first; each branch below then replaces it with a no-network,
        // error or content page.
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {// 判断网络是否可以
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        } else {
            model.queryBankCardRequest(new ApiCallBack<List<BankCard>>() {

                @Override
                public void onSucc(List<BankCard> data) {
                    // A null result becomes a new list, so the adapter always gets at least one
                    // row: two cards from the server give three rows, and none gives one.
                    if (data != null) {
                        data.add(new BankCard(-1));
                    } else {
                        data = new ArrayList<BankCard>();
                        data.add(new BankCard(-1));
                    }
                    getData(data);
                    showContentPage();
                }

                @Override
                public void onFail() {
                    // onFail and onMessage both end on the error page, and its retry button calls
                    // getRequest again.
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
     * 显示异常页面
     */
    private void showExceptionPage(LoadingState staus) {
        // Every exception page shares mOnRetryListener, so retrying from any state repeats the
        // whole request.
        showExceptionPage(mOnRetryListener, staus);
    }

    private BankListAdapter adpater;

    private void getData(List<BankCard> list) {
        // getData is only called from onSucc, which always passes a list with at least one entry,
        // so this check passes there.
        if (list != null && list.size() > 0) {
            // A new adapter is built on every successful load, replacing the previous one.
            adpater = new BankListAdapter(this, list);
            bankList.setAdapter(adpater);
        }
    }

    /**
     * 重试按钮监听
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            // Re-runs the full request, including the network check and the loading page.
            getRequest();
        }
    };

    @Subscribe
    public void onMessageEvent(EventMsg event) {
        // The two codes are checked independently, so an event matching one of them triggers only
        // that action.
        if (event.getCode() == 10021) {
            getRequest();
        }
        if (event.getCode() == 1008613) {
            startActivity(new Intent(AddBankCard.this, AddBankCardOne.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in bindView so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
