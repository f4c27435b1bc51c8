/*
 * Lets the user top up the in-app balance. createOrder checks the amount and the network, then
 * asks PlayModel for a recharge order. payRequest then fetches a pay string for the chosen
 * channel. Alipay runs through AlipayApi with a callback, while WeChat Pay is launched through the
 * WeChat SDK and reports back by an EventBus message. payType is read again inside each callback
 * rather than captured when a request starts. Only paid sets RESULT_OK and closes the screen;
 * unpaid leaves it open.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.payment.alipay.AlipayApi;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.bean.PlayYeanMoneyBean;
import com.calvaza.playticketbar.personal.model.PlayModel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值玩券币: the amount makes a recharge order (wqb/order/createRechargeOrder), which is paid with
 * Alipay (payMethod 0) or WeChat Pay (payMethod 1). Only a paid answer sets the result for 1111.
 * Extra "wanquanbi": the balance shown; without it, the stored "wanquanbi" preference.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private EditText moneyEdit;
    private ImageView selectAlipay, selectWeixin;
    /** 0 Alipay, 1 WeChat Pay: the index into the order's payMethod list. */
    private int payType = 0;
    private PlayModel model;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_recharge_coin;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "充值", null, -1, null, 0);
        // Registered here and unregistered in onDestroy, so the WeChat result event reaches
        // onMessageEvent only while this screen exists.
        EventBus.getDefault().register(this);
        // A missing or empty extra falls back to the stored preference, with "0" given as its
        // default.
        String balance = getIntent().getStringExtra("wanquanbi");
        ((TextView) findViewById(R.id.recharge_balance)).setText("当前玩券币：" + (TextUtils.isEmpty(balance) ? SharedPreferencesUtils.getString(this, "wanquanbi", "0") : balance));
        moneyEdit = (EditText) findViewById(R.id.recharge_money);
        selectAlipay = (ImageView) findViewById(R.id.recharge_select_alipay);
        selectWeixin = (ImageView) findViewById(R.id.recharge_select_weixin);
        findViewById(R.id.recharge_alipay).setOnClickListener(this);
        findViewById(R.id.recharge_weixin).setOnClickListener(this);
        findViewById(R.id.recharge_submit).setOnClickListener(this);
        model = PlayModel.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping a channel row only sets payType and swaps the two check images; any other click,
        // which is the submit button, starts an order.
        if (v.getId() == R.id.recharge_alipay || v.getId() == R.id.recharge_weixin) {
            payType = v.getId() == R.id.recharge_alipay ? 0 : 1;
            selectAlipay.setImageResource(payType == 0 ? R.mipmap.selecttrue : R.mipmap.selectfalse);
            selectWeixin.setImageResource(payType == 1 ? R.mipmap.selecttrue : R.mipmap.selectfalse);
        } else {
            createOrder();
        }
    }

    private void createOrder() {
        String money = moneyEdit.getText().toString().trim();
        // amount starts at 0, so text that fails to parse, such as 12a or an empty field, fails
        // the positive-amount check instead of throwing.
        double amount = 0;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
        }
        if (amount <= 0) {
            ToastUtils.showShort(this, "请输入正确的充值金额");
            return;
        }
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            return;
        }
        LoadManager.showLoad(this, "正在支付中");
        Map<String, String> map = new HashMap<>();
        // The trimmed text is sent rather than the parsed number, so 10.50 goes to the server as
        // 10.50.
        map.put("money", money);
        model.createRechargeOrder(map, new ApiCallBack<PlayYeanMoneyBean>() {
            @Override
            public void onSucc(PlayYeanMoneyBean data) {
                // The channel is chosen by position, so payType 1 needs a list of at least two
                // entries; a null or shorter list is reported as unsupported instead of letting
                // get throw.
                if (data == null || data.getPayMethod() == null || data.getPayMethod().size() <= payType) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(RechargeActivity.this, "暂不支持该支付方式");
                    return;
                }
                // The loading dialog stays up on this path and is dismissed later by payRequest's
                // callbacks or by the payment result.
                payRequest(data.getOrderNo(), data.getPayMethod().get(payType).getCode());
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
            }
        });
    }

    /** Asks the server for the pay string of the order (wqb/pay/alipay) and hands it to the payment. */
    private void payRequest(String orderNo, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // Concatenating with an empty string turns a null code into the text null instead of
        // throwing.
        map.put("code", code + "");
        model.playAlipayRequest(map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                // An empty pay string is treated as a failed payment.
                if (TextUtils.isEmpty(data)) {
                    unpaid();
                } else if (payType == 0) {
                    // Alipay's confirm callback counts as paid and its cancel callback as unpaid.
                    AlipayApi.zhifu(data, RechargeActivity.this, new DialogOnclick() {
                        @Override
                        public void confirm() {
                            paid();
                        }

                        @Override
                        public void cancel() {
                            unpaid();
                        }
                    });
                } else {
                    // Any payType other than 0 takes the WeChat branch.
                    weixinPay(data);
                }
            }

            @Override
            public void onFail() {
                // Failures here only dismiss the dialog, without the payment-failed toast that
                // unpaid shows.
                LoadManager.dismissLoad();
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
            }
        });
    }

    /** The answer's "parameterMap" fills the PayReq; the result comes back as EventMsg type 1001. */
    private void weixinPay(String data) {
        try {
            // The answer must be a JSON object whose parameterMap object holds appid, partnerid,
            // prepayid, package, noncestr, timestamp and sign; a missing key throws JSONException,
            // and the catch block then calls unpaid.
            JSONObject param = new JSONObject(data).getJSONObject("parameterMap");
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
            msgApi.registerApp(param.getString("appid"));
            PayReq request = new PayReq();
            request.appId = param.getString("appid");
            request.partnerId = param.getString("partnerid");
            request.prepayId = param.getString("prepayid");
            request.packageValue = param.getString("package");
            request.nonceStr = param.getString("noncestr");
            request.timeStamp = param.getString("timestamp");
            request.sign = param.getString("sign");
            // false means the request never reached the WeChat client, so no result event will
            // follow and unpaid is called here instead.
            if (!msgApi.sendReq(request)) {
                unpaid();
            }
        } catch (Exception e) {
            unpaid();
        }
    }

    @Subscribe
    public void onMessageEvent(EventMsg event) {
        // Events of other types are ignored; for type 1001 a code of 0 means paid and any other
        // code, such as -2, means unpaid.
        if (event.getType() == 1001) {
            if (event.getCode() == 0) {
                paid();
            } else {
                unpaid();
            }
        }
    }

    private void paid() {
        LoadManager.dismissLoad();
        ToastUtils.showShort(this, "充值成功");
        // An empty Intent goes along with RESULT_OK, so the caller receives non-null data.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void unpaid() {
        LoadManager.dismissLoad();
        // The screen stays open, so the user can retry with the same amount.
        ToastUtils.showShort(this, "支付失败");
    }
}
