/*
 * Shows the balance screen. The blue title bar's right-hand text opens WalletActivity, two buttons
 * open the withdraw and recharge screens, and a list holds transaction records. bindView sets up
 * the title and then calls jsonRequest, which builds ten JobBean records in memory and posts
 * message 0 to mHandler. When mHandler handles that message, it makes listView non-focusable. The
 * retry listener shows the loading state and then runs jsonRequest again.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.MyListView;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.adapter.TransactionAdapter;
import com.calvaza.playticketbar.personal.bean.JobBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity {

    @Bind(R.id.moneyNumber)
    TextView moneyNumber;
    @Bind(R.id.withdraw)
    Button withdraw;
    @Bind(R.id.recharge)
    Button recharge;
    @Bind(R.id.listView)
    MyListView listView;

    List<JobBean> jobList;
    private TransactionAdapter adapter;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

        TitleManager.showBlueTitle(BalanceActivity.this, "余额", null, -1, "钱包", 0);

        //钱包
        TextView wallet = (TextView) findViewById(R.id.txt_right);
        // Tapping the title bar's right-hand text view, txt_right, opens WalletActivity.
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BalanceActivity.this, WalletActivity.class));
            }
        });

        //加载交易记录
        jsonRequest();

    }

    @Override
    public int getContentId() {
        return R.layout.activity_balance_currency;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs after super.onCreate, so the content view from getContentId is
        // expected to be in place for the required ids to be found.
        super.onCreate(savedInstanceState);
        //控件绑定
        ButterKnife.bind(this);
    }


    @OnClick({R.id.withdraw, R.id.recharge})
    public void onClick(View view) {
        // Both ids arrive here through the binder's listeners. Any other id falls through to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.withdraw:
                //提现
                startActivity(new Intent(BalanceActivity.this, Withdraw_MoneyActivity.class));
                break;
            case R.id.recharge:
                //充值
                startActivity(new Intent(BalanceActivity.this, RechargeActivity.class));
                break;
            default:
                break;
        }
    }


    //Handler传递数据
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 is the only message handled. jsonRequest sends it once the list is filled.
            switch (msg.what) {
                case 0://数据已生成
                    if (jobList != null && jobList.size() > 0) {
                    }
                    // Clears focusability so the list does not take focus when its data arrives.
                    listView.setFocusable(false);
                    break;
            }
        }
    };

    /**
     * 生成交易记录数据
     */
    private void jsonRequest() {
        // Each call replaces jobList with a fresh list, so a retry does not append to the earlier
        // records.
        jobList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            int k = i;
            // Even indices get k = -1, and odd ones keep k = i. For example, i = 0 gives an amount
            // of -100 and i = 3 gives 300. The same k is also passed as the last constructor
            // argument.
            if (i % 2 == 0) {
                k = -1;
            }
            jobList.add(new JobBean(
                    k * 100, "", "交易记录" + i,
                    "2016-05-18   08：2" + i,
                    null,null,null,null,null,null,k));
        }
        // Handling continues in mHandler on the thread that created it, after jsonRequest has
        // returned.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 数据加载
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            // Shows the loading state first, then rebuilds the data.
            showExceptionPage(LoadingState.STATE_LOADING);
            jsonRequest();
        }
    };

    /**
     * Supplies mOnRetryListener to the base-class overload, so callers only pass the state.
     */
    private void showExceptionPage(LoadingState loadingState) {
        showExceptionPage(mOnRetryListener, loadingState);
    }
}
