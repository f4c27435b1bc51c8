/*
 * First step of binding a bank card. It prefills the holder name from the logged-in user and keeps
 * submit disabled and grey until the card number field has text. On submit it strips spaces from
 * both inputs and sends them to BankModel for verification. A non-null result gets card type "1"
 * and is passed to AddBankCardInformation, and each branch closes the loading indicator shown
 * before the request. bindView creates the model, so it must run before any submit click.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.Clear_RongDivision_EditText;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.bean.CardNo;
import com.calvaza.playticketbar.personal.model.BankModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑卡第一步
 */
public class AddBankCardOne extends BaseActivity {
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.cardNumber)
    Clear_RongDivision_EditText cardNumber;
    @Bind(R.id.submit)
    Button submit;
    /**
     * Created at the end of bindView; verificationPhone uses it without a null check.
     */
    private BankModel model;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);
        TitleManager.showDefaultTitle(this, "添加银行卡");

        // Prefers the name already stored for a bound card and falls back to the user's real name
        // when that one is empty.
        if (android.text.TextUtils.isEmpty(UserManager.getInstance().getUser().getBandingCardName().toString())) {
            name.setText(UserManager.getInstance().getUser().getTruename().toString());
        } else {
            name.setText(UserManager.getInstance().getUser().getBandingCardName().toString());
        }

        // Starts disabled and grey because the card field starts empty and afterTextChanged has
        // not fired yet.
        submit.setBackgroundResource(R.drawable.button_circular_bead_whitehb);
        submit.setTextColor(getResources().getColor(R.color.black1));
        submit.setEnabled(false);


        cardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the card number length gates the button; typing one digit turns it blue
                // with white text, and deleting back to zero greys and disables it again. The name
                // field is not watched, so an empty name is caught only in onClick.
                if (s.length() > 0) {
                    submit.setEnabled(true);
                    submit.setBackgroundResource(R.drawable.button_circular_bead_blue2);
                    submit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    submit.setBackgroundResource(R.drawable.button_circular_bead_whitehb);
                    submit.setTextColor(getResources().getColor(R.color.black1));
                    submit.setEnabled(false);
                }
            }
        });
        model=new BankModel();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_add_bank_card_one;
    }

    @OnClick({R.id.submit, R.id.mes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:

                // Spaces are stripped so a grouped entry such as "6222 0212" is sent as
                // "62220212"; the name is stripped the same way, so a name of only spaces counts
                // as empty.
                String cardNumberString = cardNumber.getText().toString().replace(" ", "");
                String nameString = this.name.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(cardNumberString) || TextUtils.isEmpty(nameString)) {
                    ToastUtils.showShort(this, "请输入银行卡号和持卡人姓名");
                } else {
                    verificationPhone(nameString, cardNumberString);
                }
                break;
            // The info view only opens an explanatory dialog and sends no request.
            case R.id.mes:
                CustomDialog.showCustomRightMessageTileEdit2(this, "持卡人说明",
                        "为保证账户资金安全，只能绑定认证用户本人的银行卡。", "确认");
                break;
        }
    }

    /**
     * The loading indicator is shown before the network check, so the offline branch and every
     * callback below each dismiss it.
     */
    private void verificationPhone(String name, String card) {
        LoadManager.showLoad(this,"正在验证银行卡信息");
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        } else {
            Map<String, String> map=new HashMap<>();
            map.put("cardNo",card);
            map.put("name",name);
            model.modifiyCardNo(map, new ApiCallBack<CardNo>() {
                @Override
                public void onSucc(CardNo data) {
                    // Only a non-null CardNo moves on to the next screen, tagged with type "1"; a
                    // null result just closes the indicator and leaves the user here with no
                    // message.
                    if(data!=null){
                        data.setCardType("1");
                        Intent intent = new Intent(AddBankCardOne.this, AddBankCardInformation.class);
                        intent.putExtra("CardNo",data);
                        startActivity(intent);
                    }
                    LoadManager.dismissLoad();
                }

                @Override
                public void onFail() {
                    LoadManager.dismissLoad();
                }

                // Coded server messages are not shown to the user; only the indicator is closed.
                @Override
                public void onMessage(int code, String message) {
                    LoadManager.dismissLoad();
                }
            });
        }
    }
}
