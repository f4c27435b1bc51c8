/*
 * Lets the user pick a card type and an issuing bank from two lists, then returns the choice
 * through EventBus. bindView wires the title's right button and both list click listeners, then
 * fetches the bank list. On success, getDta fills the lists and the content page is shown. On
 * failure, an exception page appears whose retry listener repeats the fetch. type1 and type2 are
 * selected indexes into l1 (one fixed entry) and l2 (banks from the server), and a bankId extra
 * preselects the matching bank.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.MyListView;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.adapter.BankTypeAdapter;
import com.calvaza.playticketbar.personal.bean.BankTypeBean;
import com.calvaza.playticketbar.personal.model.BankModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述: 银行卡所属银行
 */

public class SelectBankCardType extends BaseActivity {
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.cardType)
    MyListView cardType;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.bankType)
    MyListView bankType;
    /**
     * A non-empty value is parsed with Integer.parseInt in onSucc, so a non-numeric value throws
     * NumberFormatException there.
     */
    private String bankId;
    /**
     * Both indexes start at 0, so the first row of each list counts as chosen until the user taps
     * another.
     */
    private int type1 = 0;
    private int type2 = 0;
    private BankTypeAdapter typeAdapter;
    private BankTypeAdapter banknameAdapter;
    private List<BankTypeBean> l1 = new ArrayList<>();
    private List<BankTypeBean> l2 = new ArrayList<>();
    private BankModel model;

    public BasePresenter getPresenter(){return null;}

    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitleRight(this, "选择卡片类型", "完成");
        bankId = getIntent().getStringExtra("bankId");
        findViewById(R.id.txt_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers an empty l2, for example before the bank list arrives, where index 0
                // would be out of range.
                if(type1 >= l1.size() || type2 >= l2.size()){
                    ToastUtils.showShort(SelectBankCardType.this,"请选择卡片的类型和所属银行。");
                    return;
                }
                String type = l1.get(type1).getName();
                String banktype = l2.get(type2).getName();
                if(TextUtils.isEmpty(type) || TextUtils.isEmpty(banktype)){
                    ToastUtils.showShort(SelectBankCardType.this,"请选择卡片的类型和所属银行。");
                }else{
                    EventBus.getDefault()
                            .post(new EventMsg(1002, l1.get(type1).getId(), type + " " + banktype, l2.get(type2)));
                    finish();
                }
            }
        });
        cardType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the index for the finish button, marks the row in the adapter, and
                // redraws it.
                type1 = position;
                typeAdapter.isType(position);
                typeAdapter.notifyDataSetChanged();
            }
        });
        bankType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type2 = position;
                banknameAdapter.isType(position);
                banknameAdapter.notifyDataSetChanged();
            }
        });
        model = new BankModel();
        authenticationRequest();
    }

    public int getContentId() {
        return R.layout.activity_select_bank_card_type;
    }

    /**
     * @描述: 写入默认数据
     */
    private void getDta() {
        // l1 always holds this single entry, which is why type1 can only be 0.
        l1.add(new BankTypeBean(1, "", "储蓄卡", 1, true));
        typeAdapter = new BankTypeAdapter(this, l1);
        cardType.setAdapter(typeAdapter);

        banknameAdapter = new BankTypeAdapter(this, l2);
        // type2 was already set to the matching bank in onSucc, so this marks that row before the
        // adapter is attached.
        if(!TextUtils.isEmpty(bankId)){
            banknameAdapter.isType(type2);
            banknameAdapter.notifyDataSetChanged();
        }

        bankType.setAdapter(banknameAdapter);
    }

    /**
     * @描述: 请求所有的银行列表
     */
    private void authenticationRequest() {
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(SelectBankCardType.this)) {
            ToastUtils.showShort(this,getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        }else {

            model.bankListRequest(new ApiCallBack<List<BankTypeBean>>() {
                @Override
                public void onSucc(List<BankTypeBean> data) {
                    if(data != null){
                        // When several ids match, the last match wins. When none match, type2
                        // stays 0.
                        if (!TextUtils.isEmpty(bankId)) {
                            for(int i = 0; i < data.size() ; i++){
                                if(data.get(i).getId() == Integer.parseInt(bankId)){
                                    type2 = i;
                                }
                            }
                        }
                        // l2 starts empty, so an index found in data is also its index in l2.
                        l2.addAll(data);
                        getDta();
                        showContentPage();
                    }else{
                        // Only null gives the empty page; an empty list still goes to the content
                        // page, and the finish button's guard then blocks it.
                        showExceptionPage(LoadingState.STATE_EMPTY);
                    }
                }

                @Override
                public void onFail() {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String message) {
                    // Any server message is shown as the error page, which offers the same retry
                    // as onFail.
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            });
        }
    }

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            //重新加载
            showExceptionPage(LoadingState.STATE_LOADING);
            // Runs the whole fetch again, including the network check.
            authenticationRequest();
        }
    };

    /**
     * Every exception state passes the same retry listener, so retry always calls
     * authenticationRequest.
     */
    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }
}
