/*
 * Collects the remaining details for a bank card whose number, holder name and bank arrive in a
 * CardNo extra, then submits them. bindView fills the form from that CardNo, decides which
 * sections are visible, watches the phone field and prepares the month/year picker. onClick
 * branches on the view id: it can open bank type selection, show the picker, clear or explain the
 * phone field, toggle the agreement box, or validate and submit. An EventMsg of type 1002 carries
 * a chosen bank type and updates bankId and bankTypeBean. authenticationRequest posts the form
 * through BankModel and on success opens VerifyPhoneBank with the returned card id and phone
 * number.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.pickerview.TimePickerView;
import com.calvaza.playticketbar.personal.bean.BankCard;
import com.calvaza.playticketbar.personal.bean.BankTypeBean;
import com.calvaza.playticketbar.personal.bean.CardNo;
import com.calvaza.playticketbar.personal.model.BankModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddBankCardInformation extends BaseActivity {
    @Bind(R.id.fistbank)
    LinearLayout fistbank;
    @Bind(R.id.banckType)
    LinearLayout banckType;
    @Bind(R.id.creditCard)
    LinearLayout creditCard;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.clear)
    ImageView clear;
    /**
     * True while the phone field holds text. It decides whether tapping clear erases the field or
     * shows the explanation dialog.
     */
    private boolean phoneEditType;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.time)
    TextView time;
    /**
     * Built once by timeSelect from bindView; the timeSelect click only shows it.
     */
    private TimePickerView pvTime;
    @Bind(R.id.timeSelect)
    LinearLayout timeSelect;
    @Bind(R.id.nameType)
    TextView nameType;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.identityCard)
    EditText identityCard;
    @Bind(R.id.tongyi)
    LinearLayout tongyi;
    private BankModel model;
    /**
     * Starts false and is flipped by each tongyi tap; while it is true, submit is disabled.
     */
    private boolean tongyiType;
    private CardNo cardno;
    private BankTypeBean bankTypeBean;
    /**
     * Starts as the CardNo's bank id and is replaced whenever a bank type event arrives; it is
     * sent as the bankId parameter.
     */
    private String bankId;
    /**
     * When non-empty, the first-bank section is hidden and submit no longer requires the ID
     * number.
     */
    private String nickName;


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);
        EventBus.getDefault().register(this);
        // cardno is read again at submit time for holderName and cardNo, so the values sent are
        // those from this extra.
        cardno = (CardNo) getIntent().getSerializableExtra("CardNo");
        bankId = cardno.getBankId();
        nameType.setText(cardno.getBankname());
        name.setText(cardno.getName());
        bankId = cardno.getBankId();
        nickName = UserManager.getInstance().getUser().getBandingCardName().toString();
        if (TextUtils.isEmpty(nickName)) {
            fistbank.setVisibility(View.VISIBLE);
        } else {
            fistbank.setVisibility(View.GONE);
        }
        if (cardno != null) {
            // A card type of "1" hides the credit card section; any other value shows it.
            if (cardno.getCardType().equals("1")) {
                creditCard.setVisibility(View.GONE);
            } else {
                creditCard.setVisibility(View.VISIBLE);
            }
        }
        TitleManager.showDefaultTitle(this, "添加银行卡信息");
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the text: a delete icon while text is present, a hint
                // icon when the field is empty.
                if (s.length() > 0) {
                    clear.setImageResource(R.mipmap.icon_delete);
                    phoneEditType = true;
                } else {
                    clear.setImageResource(R.mipmap.tishi);
                    phoneEditType = false;

                }


            }
        });
        model = new BankModel();
        // The picker is prepared here so it exists before the first timeSelect click.
        timeSelect();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_add_bank_card_information;
    }

    @OnClick({R.id.timeSelect, R.id.banckType, R.id.submit, R.id.clear,R.id.tongyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.banckType:
                Intent intent = new Intent(this, SelectBankCardType.class);
                // Passes the current bankId, which may already come from an earlier bank type
                // event.
                intent.putExtra("bankId", bankId);
                startActivity(intent);
                break;
            case R.id.timeSelect:
                pvTime.show();
                break;
            case R.id.clear:
                // With text present, the tap empties the field; afterTextChanged then switches the
                // icon back and resets phoneEditType.
                if(phoneEditType){
                    phone.setText("");
                }else {
                    CustomDialog.showCustomRightMessageTileEdit2(this, "手机号说明",
                            "银行预留的手机号码是办理银行卡时所填写的手机号码。没有预留、手机号码忘记或者已停用，请联系银行客户更新处理。大陆手机号为11位数字，非大陆手机号为“国家代码-手机号码”形式。" +
                                    "", "确认");
                }
                break;
            case R.id.tongyi:
                // Each tap flips the state. Going to true greys submit and disables it with an
                // unselected frame; going back to false re-enables it with the blue style and a
                // selected frame.
                if(tongyiType){
                    tongyiType = false;
                    imageView.setImageResource(R.mipmap.selected_frame);
                    submit.setEnabled(true);
                    submit.setBackgroundResource(R.drawable.button_circular_bead_blue2);
                    submit.setTextColor(getResources().getColor(R.color.white));
                }else {
                    tongyiType = true;
                    submit.setBackgroundResource(R.drawable.button_circular_bead_whitehb);
                    submit.setTextColor(getResources().getColor(R.color.black1));
                    submit.setEnabled(false);
                    imageView.setImageResource(R.mipmap.unselected_frame);
                }
                break;
            case R.id.submit:
                String phone1 = phone.getText().toString();
                // All spaces are removed, so "138 0000 0000" is sent as "13800000000"; the ID
                // number is stripped the same way.
                phone1 = phone1.replace(" ", "");
                String shenfenzheng = identityCard.getText().toString();
                shenfenzheng = shenfenzheng.replace(" ", "");
                // Checks run in order: phone first, then a bank type, accepted if either bankId or
                // bankTypeBean is set.
                if (TextUtils.isEmpty(phone1)) {
                    ToastUtils.showShort(this, "请输入预留手机号码");
                } else if (TextUtils.isEmpty(bankId) && bankTypeBean == null) {
                    ToastUtils.showShort(this, "请选择您的银行卡类型");
                } else if (!TextUtils.isEmpty(nickName)) {
                    authenticationRequest(phone1, shenfenzheng);
                } else if (TextUtils.isEmpty(shenfenzheng)) {
                    ToastUtils.showShort(this, "请输入证件号码");
                } else {
                    authenticationRequest(phone1, shenfenzheng);
                }
                break;

        }


    }

    @Subscribe
    public void onMessageEvent(EventMsg event) {
        // Only type 1002 events are handled here; code 1 hides the credit card section and any
        // other code shows it.
        if (event.getType() == 1002) {
            if (event.getCode() == 1) {
                creditCard.setVisibility(View.GONE);
            } else {
                creditCard.setVisibility(View.VISIBLE);
            }
            String msg = event.getMsg();
            bankTypeBean = event.getBankType();
            // The bank id becomes a String here because the request map holds only strings.
            bankId = bankTypeBean.getId() + "";
            nameType.setText(msg);
        }
    }

    private void timeSelect() {//时间选择器
        // YEAR_MONTH limits the picker to month and year, and setCyclic lets its wheels wrap
        // around.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                time.setText(getTime(date));
            }
        });
    }

    public String getTime(Date date) {
        //可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("MM / yyyy");
        return format.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 添加银行卡
     */
    private void authenticationRequest(final String phoneNumber, String shenfenzheng) {
        // The loader is shown before the network check, so each branch below must dismiss it,
        // including the no-network branch.
        LoadManager.showLoad(this, "正在添加银行卡中");
        if (!NetWorkUtil.isNetWorkConnected(this)) {// 判断网络是否可以
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        } else {
            // Every value is a String. holderName and cardNo come from the CardNo extra rather
            // than from the editable fields.
            Map<String, String> map = new HashMap<>();
            map.put("bankId", bankId);
            map.put("reservePhone", phoneNumber);
            map.put("holderName", cardno.getName());
            map.put("idCard", shenfenzheng);
            map.put("cardNo", cardno.getCardNo());
            model.saveBankCard(map, new ApiCallBack<BankCard>() {
                @Override
                public void onSucc(BankCard data) {
                    // 短信验证银行卡
                    if (data != null) {
                        Intent inten = new Intent(AddBankCardInformation.this, VerifyPhoneBank.class);
                        inten.putExtra("cardId", data.getCardId() + "");
                        inten.putExtra("phone", phoneNumber);
                        startActivity(inten);
                    }
                    LoadManager.dismissLoad();
                }

                @Override
                public void onFail() {
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    // Code 1002 shows a dialog whose confirm button opens CardErrorHint; any other
                    // code goes to Util.requestFail. Both branches dismiss the loader.
                    if (code == 1002) {
                        CustomDialog.showCustomMessageNoTileEdit2(AddBankCardInformation.this, "您的银行卡添加失败，请核对卡号和持卡人后再试",
                                "确定", "查看解决方案", new DialogOnclick() {
                                    @Override
                                    public void confirm() {
                                        startActivity(new Intent(AddBankCardInformation.this, CardErrorHint.class));
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                        LoadManager.dismissLoad();
                    } else {
                        Util.requestFail(code, message);
                        LoadManager.dismissLoad();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the click listeners through
        // AddBankCardInformation$$ViewBinder.
        ButterKnife.bind(this);
    }
}
