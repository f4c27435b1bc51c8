/*
 * Lets the user pick a bank card for a withdrawal. The card list comes in the launching Intent
 * under "bankList"; tapping a row posts an EventMsg with code 10010 carrying the chosen card and
 * closes the screen. When there are no cards, a placeholder text replaces the list. The
 * placeholder and the title's add icon both start either the add-card flow or the payment-code
 * screen, depending on the user's payment-password status. The activity registers with the default
 * EventBus in bindView and unregisters in onDestroy. An event with code 10021 reloads the list
 * from the server through BankModel and refills listBank in place.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.withdrawdeposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.adapter.BankListSelectAdapter;
import com.calvaza.playticketbar.personal.bean.BankListSelectBean;
import com.calvaza.playticketbar.personal.model.BankModel;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.AddBankCardOne;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.PaymentCode_Activity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择银行卡
 */

public class WithdrawDepositBankList_Activity extends BaseActivity {

    @Bind(R.id.bankList)
    ListView bankList;
    @Bind(R.id.noBankCard)
    TextView noBankCard;

    private BankListSelectAdapter adapter;
    private BankModel model;
    /**
     * Backing list for the adapter; bindView overwrites it with the Intent's list, so it is null
     * when that extra is absent.
     */
    private List<BankListSelectBean.BankCardList> listBank = new ArrayList<BankListSelectBean.BankCardList>();

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; the reload request goes straight through BankModel.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registering here lets onMessageEvent receive events from now on; it is balanced by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        TitleManager.showDefaultTitleRightImg(this, "选择银行卡", R.mipmap.add);
        findViewById(R.id.img_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same branching as onClick below: status 0 opens AddBankCardOne, and any other
                // status opens PaymentCode_Activity with comInto set to "3".
                Short passtype = UserManager.getInstance().getUser().getSecretPasswordStatus();
                if (passtype == 0) {// 未设置支付密码
                    mContext.startActivity(new Intent(mContext, AddBankCardOne.class));
                } else {
                    Intent intent = new Intent(mContext, PaymentCode_Activity.class);
                    intent.putExtra("comInto", "3");
                    mContext.startActivity(intent);
                }
            }
        });
        // Unchecked cast of the serializable extra; a missing extra yields null, which the check
        // below treats as no cards.
        listBank = (List<BankListSelectBean.BankCardList>) getIntent().getSerializableExtra("bankList");
        // Exactly one of the list and the placeholder is visible: one or more cards shows the
        // list, and a null or empty list shows the placeholder.
        if (listBank != null && listBank.size() > 0) {
            adapter = new BankListSelectAdapter(this, listBank);
            bankList.setAdapter(adapter);
            bankList.setVisibility(View.VISIBLE);
            noBankCard.setVisibility(View.GONE);
        } else {
            noBankCard.setVisibility(View.VISIBLE);
            bankList.setVisibility(View.GONE);

        }
        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listBank directly, which matches the adapter's rows because
                // the adapter is built on that same list object.
                EventBus.getDefault().post(new EventMsg(10010, listBank.get(position)));
                finish();
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.activity_withdraw_deposit_bank_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Subscribe
    public void onMessageEvent(EventMsg event) {
        // The two codes are checked independently, and an event with any other code is ignored.
        if (event.getCode() == 10021) {
            // A fresh BankModel is created for each reload before getRequest uses it.
            model = new BankModel();
            getRequest();
        }
        if (event.getCode() == 1008613) {
            // Opens the add-card flow directly, without the password-status check done in onClick.
            startActivity(new Intent(this, AddBankCardOne.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.noBankCard)
    public void onClick() {
        // The status is read on every tap, so a password set in the meantime changes the target
        // screen.
        Short passtype = UserManager.getInstance().getUser().getSecretPasswordStatus();
        if (passtype == 0) {// 未设置支付密码
            mContext.startActivity(new Intent(mContext, AddBankCardOne.class));
        } else {
            Intent intent = new Intent(mContext, PaymentCode_Activity.class);
            intent.putExtra("comInto", "3");
            mContext.startActivity(intent);
        }
    }

    /**
     * 获取用户绑定的银行列表
     */
    private void getRequest() {
        // With no connection, only a toast is shown and the current list stays as it is.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
        } else {
            model.initAddUserWithdraw(new ApiCallBack<BankListSelectBean>() {
                @Override
                public void onSucc(BankListSelectBean data) {
                    if (data != null) {
                        if (data.getBankCardList() != null && data.getBankCardList().size() > 0) {
                            // the intent may have carried no list
                            if (listBank == null) {
                                listBank = new ArrayList<BankListSelectBean.BankCardList>();
                            }
                            // Clearing and refilling keeps the same list object that the
                            // item-click handler indexes.
                            listBank.clear();
                            listBank.addAll(data.getBankCardList());
                            // Each successful load builds a new adapter instead of notifying the
                            // old one.
                            adapter = new BankListSelectAdapter(WithdrawDepositBankList_Activity.this, listBank);
                            bankList.setAdapter(adapter);
                            bankList.setVisibility(View.VISIBLE);
                            noBankCard.setVisibility(View.GONE);
                        } else {
                            // A response whose card list is null or empty switches to the
                            // placeholder, the same as a null response below.
                            noBankCard.setVisibility(View.VISIBLE);
                            bankList.setVisibility(View.GONE);
                        }
                    }else {
                        noBankCard.setVisibility(View.VISIBLE);
                        bankList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onMessage(int code, String message) {
                }

                @Override
                public void onFail() {
                }
            });

        }
    }
}
