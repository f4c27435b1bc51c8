/*
 * Lets a logged-in user withdraw money to one of their bound bank cards. bindView loads the cards
 * and preselects the first one. The submit click checks the card and the amount, then opens the
 * pay-password screen. The request is sent only from onMessageEvent, when the success event
 * arrives while waitingPassword is set. So card, the amount field and that flag are the state
 * shared between the click and the event, and the EventBus registration lasts from bindView to
 * onDestroy.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.bean.AddUserWithdrawBean;
import com.calvaza.playticketbar.personal.bean.BankListSelectBean;
import com.calvaza.playticketbar.personal.model.BankModel;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.PaymentCode_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.WithdrawCashDetail;
import com.calvaza.playticketbar.personal.view.impl.activity.withdrawdeposit.WithdrawDepositBankList_Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现: a bound card (wqb/userWithdraw/initAddUserWithdraw, changed in
 * WithdrawDepositBankList_Activity, event 10010) and an amount; the pay password
 * (PaymentCode_Activity comInto "4", event 1008613) sends wqb/userWithdraw/add, whose result
 * WithdrawCashDetail shows.
 */
public class Withdraw_MoneyActivity extends BaseActivity implements View.OnClickListener {
    private TextView cardText;
    private EditText moneyEdit;
    private BankModel model;
    /**
     * Replaced on each successful load and passed as the "bankList" extra to the card list screen;
     * left empty when the answer or its list is null.
     */
    private ArrayList<BankListSelectBean.BankCardList> cards = new ArrayList<>();
    /**
     * The chosen card, null until a load returns at least one card or a card event arrives. It is
     * never set back to null, and withdraw relies on that when it reads the card number.
     */
    private BankListSelectBean.BankCardList card;
    /** True only while this screen's own password check is open. */
    private boolean waitingPassword;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_withdraw_money;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "提现", null, -1, null, 0);
        EventBus.getDefault().register(this);
        cardText = (TextView) findViewById(R.id.withdraw_card);
        moneyEdit = (EditText) findViewById(R.id.withdraw_money);
        cardText.setOnClickListener(this);
        findViewById(R.id.withdraw_submit).setOnClickListener(this);
        model = new BankModel();
        // The loading page covers the form until getCards swaps in the content page on success, or
        // an error page with retry on failure.
        showExceptionPage(mOnRetryListener, LoadingState.STATE_LOADING);
        getCards();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A password check that was left without success must not start a withdrawal later.
        waitingPassword = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(mOnRetryListener, LoadingState.STATE_LOADING);
            getCards();
        }
    };

    /** Loads the bound cards and picks the first one when none is chosen yet. */
    private void getCards() {
        // Offline, no request is made; the no-network page keeps the retry listener, which calls
        // getCards again.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionPage(mOnRetryListener, LoadingState.STATE_NO_NET);
            return;
        }
        model.initAddUserWithdraw(new ApiCallBack<BankListSelectBean>() {
            @Override
            public void onSucc(BankListSelectBean data) {
                // Clearing first keeps the list from doubling when a retry or a 10021 event
                // reloads it.
                cards.clear();
                if (data != null && data.getBankCardList() != null) {
                    cards.addAll(data.getBankCardList());
                }
                // A reload keeps the card already chosen. With no cards, card stays null and
                // submit answers with a toast.
                if (card == null && cards.size() > 0) {
                    showCard(cards.get(0));
                }
                showContentPage();
            }

            @Override
            public void onFail() {
                showExceptionPage(mOnRetryListener, LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                showExceptionPage(mOnRetryListener, LoadingState.STATE_ERROR);
            }
        });
    }

    private void showCard(BankListSelectBean.BankCardList c) {
        card = c;
        cardText.setText(c.getBankName() + "(" + c.getCardNo() + ") " + c.getTypeName());
    }

    @Override
    public void onClick(View v) {
        // Only the card row and the submit button get this listener, so any other id here is the
        // submit button.
        if (v.getId() == R.id.withdraw_card) {
            startActivity(new Intent(this, WithdrawDepositBankList_Activity.class).putExtra("bankList", cards));
            return;
        }
        if (card == null) {
            ToastUtils.showShort(this, "请选择到账银行卡");
            return;
        }
        // For example, "abc" throws and leaves 0, and "-5" parses to -5; both are rejected, while
        // "12.5" passes. Only this check uses the parsed number; withdraw sends the trimmed text
        // itself.
        double amount = 0;
        try {
            amount = Double.parseDouble(moneyEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
        }
        if (amount <= 0) {
            ToastUtils.showShort(this, "请输入正确的提现金额");
            return;
        }
        // The success event is acted on only until this screen resumes, because onResume clears
        // the flag.
        waitingPassword = true;
        startActivity(new Intent(this, PaymentCode_Activity.class).putExtra("comInto", "4"));
    }

    /** 10010: a card was picked; 10021: the cards changed; 1008613: the pay password was right. */
    @Subscribe
    public void onMessageEvent(EventMsg event) {
        // A 10010 event without a card is ignored. A 1008613 event counts only if this screen
        // opened the password check.
        if (event.getCode() == 10010 && event.getBanList() != null) {
            showCard(event.getBanList());
        } else if (event.getCode() == 10021) {
            getCards();
        } else if (event.getCode() == 1008613 && waitingPassword) {
            // Cleared before the request, so a second success event cannot send a second
            // withdrawal.
            waitingPassword = false;
            withdraw();
        }
    }

    private void withdraw() {
        // Offline, the user gets only a toast; the flag is already cleared, so the password must
        // be entered again.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            return;
        }
        LoadManager.showLoad(this, "正在提交提现申请");
        Map<String, String> map = new HashMap<>();
        map.put("cardNo", card.getCardNo());
        // The server receives the field text under the key "amout", for example "12.50" as typed.
        map.put("amout", moneyEdit.getText().toString().trim());
        model.addUserWithdraw(map, new ApiCallBack<AddUserWithdrawBean>() {
            @Override
            public void onSucc(AddUserWithdrawBean data) {
                LoadManager.dismissLoad();
                if (data == null) {
                    ToastUtils.showShort(Withdraw_MoneyActivity.this, getResources().getString(R.string.requestFault));
                    return;
                }
                // WithdrawCashDetail posts 1111 when left, which reloads the balance screens.
                startActivity(new Intent(Withdraw_MoneyActivity.this, WithdrawCashDetail.class).putExtra("withdrawDetail", data));
                // Finishing this screen means back from the detail screen does not return to the
                // form.
                finish();
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                ToastUtils.showShort(Withdraw_MoneyActivity.this, getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
            }
        });
    }
}
