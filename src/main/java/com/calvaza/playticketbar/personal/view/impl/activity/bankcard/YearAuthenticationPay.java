/*
 * Takes payment of a yearly platform service fee and then waits for the account's authentication
 * status to reach 3. bindView registers on EventBus and loads the fee (amount, orderNo, pay
 * methods) through PlayModel; a row tap only records selectPlayType, and recharge asks the server
 * for payment parameters for orderNo with the chosen method's code, then hands them to
 * AlipayApi.zhifu or the WeChat SDK. Payment success, from the Alipay callback or an EventMsg of
 * type 1001, starts getAuthenticationTypa, which polls user info every 2 seconds until status 3 or
 * until getType reaches 3. onDestroy unregisters from EventBus.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.payment.alipay.AlipayApi;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.bean.PlayYeanMoneyBean;
import com.calvaza.playticketbar.personal.model.NoMvpModel;
import com.calvaza.playticketbar.personal.model.PlayModel;
import com.calvaza.playticketbar.personal.view.impl.activity.Authentication_Activity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class YearAuthenticationPay extends BaseActivity {

    @Bind(R.id.moneyInto)
    TextView moneyInto;
    @Bind(R.id.select1)
    ImageView select1;
    @Bind(R.id.select2)
    ImageView select2;
    @Bind(R.id.select3)
    ImageView select3;
    @Bind(R.id.zhifubao)
    RelativeLayout zhifubao;
    @Bind(R.id.weixin)
    RelativeLayout weixin;
    @Bind(R.id.yinlian)
    RelativeLayout yinlian;
    private PlayModel model;
    private String orderNo;//订单号
    /**
     * Pay methods from the fee response, indexed by selectPlayType; left null when the response
     * lists none, which makes selectAlipay refuse to pay.
     */
    private List<PlayYeanMoneyBean.PayMethodBean> playTypes;
    /**
     * Counts status polls since a payment; getAuthenticationTypa gives up when it reaches 3, and
     * only request failures reset it to 0.
     */
    private int getType = 0;
    private String intoCome;//入口来源

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        intoCome = getIntent().getStringExtra("intoCome");
        // Registration is what lets onMessageEvent receive payment results; onDestroy undoes it.
        EventBus.getDefault().register(this);
        AppManager.addActivityLogin(this);
        TitleManager.showDefaultTitle(this, "年平台服务费支付");
        model = new PlayModel();
        getRequest();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_year_authentication_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The three rows only change the selection; only recharge starts payment, using
     * selectPlayType, which stays 0 (the first row) if no row was tapped.
     */
    @OnClick({R.id.zhifubao, R.id.weixin, R.id.yinlian, R.id.recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zhifubao:
                selectTrue(0);
                break;
            case R.id.weixin:
                selectTrue(1);
                break;
            case R.id.yinlian:
                selectTrue(2);
                break;
            case R.id.recharge:
                selectAlipay();
                break;
        }
    }

    /**
     * 获取年服务费支付信息
     */
    private void getRequest() {
        // The loading page shows first; each outcome below replaces it with content, empty,
        // no-network or error, and the exception pages are given mOnRetryListener.
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(YearAuthenticationPay.this)) {
            ToastUtils.showShort(YearAuthenticationPay.this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        } else {
            model.getYeanPlayRequest(new ApiCallBack<PlayYeanMoneyBean>() {
                @Override
                public void onSucc(PlayYeanMoneyBean data) {
                    // A null body shows the empty page; onFail and onMessage both show the error
                    // page, ignoring the code and message.
                    if (data != null) {
                        shouData(data);
                        showContentPage();
                    } else {
                        showExceptionPage(LoadingState.STATE_EMPTY);
                    }
                }

                @Override
                public void onFail() {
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
     *
     * @param state state
     */
    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    /**
     * Retry reruns the whole fee load, including the network check.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            getRequest();
        }
    };

    /**
     * 处理数据
     *
     * @param data
     */
    private void shouData(PlayYeanMoneyBean data) {
        // e.g. a money value of 300 shows as ¥300.
        moneyInto.setText("¥" + data.getMoney());
        // orderNo stays null until this succeeds, and selectAlipay sends whatever it holds.
        orderNo = data.getOrderNo();
        if (data.getPayMethod() != null && data.getPayMethod().size() > 0) {
            playTypes = data.getPayMethod();
            // The third row is shown only when more than two methods exist, e.g. a list of two
            // hides it so index 2 cannot be picked; an empty or null list leaves playTypes and the
            // row's visibility unchanged.
            if (playTypes.size() > 2) {
                yinlian.setVisibility(View.VISIBLE);
            } else {
                yinlian.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 选择框
     *
     * @param selectTrue
     */
    private void selectTrue(int selectTrue) {
        // All three ticks are cleared first so only the chosen one is set afterward; a value
        // outside 0 to 2 would leave none ticked and selectPlayType unchanged.
        select1.setImageResource(R.mipmap.selectfalse);
        select2.setImageResource(R.mipmap.selectfalse);
        select3.setImageResource(R.mipmap.selectfalse);
        switch (selectTrue) {
            case 0:
                selectPlayType = 0;
                select1.setImageResource(R.mipmap.selecttrue);
                break;
            case 1:
                selectPlayType = 1;
                select2.setImageResource(R.mipmap.selecttrue);
                break;
            case 2:
                selectPlayType = 2;
                select3.setImageResource(R.mipmap.selecttrue);
                break;
        }
    }

    /**
     * 支付处理
     *
     * @param payAlipay
     */
    private void alipay(String payAlipay) {
        // payAlipay is the raw response string from playAlipayRequest; how it is read depends on
        // selectPlayType.
        if (selectPlayType == 0) {
            // The string goes to AlipayApi.zhifu unchanged; confirm shows a success toast, hides
            // the loading dialog and starts status polling, while cancel only toasts and hides it.
            AlipayApi.zhifu(payAlipay, YearAuthenticationPay.this, new DialogOnclick() {
                @Override
                public void confirm() {
                    ToastUtils.showShort(YearAuthenticationPay.this, "支付成功");
                    LoadManager.dismissLoad();
                    getAuthenticationTypa();
                }

                @Override
                public void cancel() {
                    ToastUtils.showShort(YearAuthenticationPay.this, "支付失败");
                    LoadManager.dismissLoad();
                }
            });
        } else if (selectPlayType == 1) {
            try {
                // For WeChat the response must be JSON with a parameterMap object whose seven
                // string fields are copied into a PayReq; a missing key or malformed JSON throws
                // and lands in the catch.
                String data = new JSONObject(payAlipay).getJSONObject("parameterMap").toString();
                if (data != null) {
                    JSONObject paramJson = new JSONObject(data);
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
                    msgApi.registerApp(paramJson.getString("appid").toString());
                    PayReq request = new PayReq();
                    request.appId = paramJson.getString("appid").toString();
                    request.partnerId = paramJson.getString("partnerid").toString();
                    request.prepayId = paramJson.getString("prepayid").toString();
                    request.packageValue = paramJson.getString("package").toString();
                    request.nonceStr = paramJson.getString("noncestr").toString();
                    request.timeStamp = paramJson.getString("timestamp").toString();
                    request.sign = paramJson.getString("sign").toString();
                    // After this call the loading dialog stays up; in this class it is dismissed
                    // by onMessageEvent when a type-1001 event arrives.
                    msgApi.sendReq(request);
                } else {
                    ToastUtils.showShort(App.context, "支付失败");
                }
            } catch (Exception e) {
                ToastUtils.showShort(App.context, "支付失败");
                LoadManager.dismissLoad();
            }
        } else if (selectPlayType == 2) {
        }
    }

    /**
     * 请求支付
     */
    private void selectAlipay() {
        // The loading dialog opened here must be dismissed on every exit; each failure branch
        // below does so.
        LoadManager.showLoad(this, "正在支付中");
        if (!NetWorkUtil.isNetWorkConnected(YearAuthenticationPay.this)) {
            ToastUtils.showShort(YearAuthenticationPay.this, getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            // Guards the index: e.g. with two loaded methods, a selectPlayType of 2 is rejected
            // before playTypes.get would throw.
            if (playTypes == null || selectPlayType >= playTypes.size()) {
                ToastUtils.showShort(YearAuthenticationPay.this, "支付请求失败");
                LoadManager.dismissLoad();
                return;
            }
            // The server receives the method's code as text, not the row index.
            map.put("code", playTypes.get(selectPlayType).getCode() + "");
            model.playAlipayRequest(map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    if (data != null) {
                        alipay(data);
                    } else {
                        ToastUtils.showShort(YearAuthenticationPay.this, "支付请求失败");
                        LoadManager.dismissLoad();
                    }
                }

                @Override
                public void onFail() {
                    // Request failures only hide the dialog, with no toast.
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    LoadManager.dismissLoad();
                }
            });
        }

    }

    /**
     * 支付结果
     *
     * @param event
     */
    @Subscribe
    public void onMessageEvent(EventMsg event) {
        // Only type 1001 is handled; its message is toasted, and only code 0 goes on to poll the
        // status, any other code just closes the dialog.
        if (event.getType() == 1001) {
            String msg = event.getMsg();
            ToastUtils.showShort(this, msg);
            LoadManager.dismissLoad();
            if (event.getCode() == 0) {
                getAuthenticationTypa();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void playOk() {
        // The isEmpty check keeps the equals call off a null extra; intoCome "0" only calls
        // exitLogin, anything else, including no extra, opens HomeActivity first.
        if (!TextUtils.isEmpty(intoCome) && intoCome.equals("0")) {
            AppManager.exitLogin();
        } else {
            startActivity(new Intent(YearAuthenticationPay.this, HomeActivity.class));
            AppManager.exitLogin();
        }
    }

    /**
     * 获取一下认证状态
     */
    private void getAuthenticationTypa() {
        // Each poll calls showLoad again, including the delayed retries.
        LoadManager.showLoad(this, "获取认证状态");
        NoMvpModel.getInstance().getInformationRequest(new ApiCallBack<UserLoginBean>() {
            @Override
            public void onSucc(UserLoginBean data) {
                // The attempt limit is checked before the status: with statuses 1,1,1,1 the polls
                // run at getType 0, 1, 2 and 3 and the fourth reports failure; a status of 3 on
                // any poll, even the fourth, succeeds and saves the user.
                if (getType == 3 && data.getAuthenticationStatus() != 3) {
                    ToastUtils.showShort(YearAuthenticationPay.this, "认证失败");
                    LoadManager.dismissLoad();
                    getAuthenticationErry();
                } else if (data.getAuthenticationStatus() == 3) {
                    ToastUtils.showShort(YearAuthenticationPay.this, "认证成功");
                    UserManager.getInstance().saveUser(data);
                    LoadManager.dismissLoad();
                    playOk();
                } else {
                    // Neither failed nor done yet: wait 2000 ms, count the attempt, and poll
                    // again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getType++;
                            getAuthenticationTypa();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                // Resetting lets a later payment confirmation start with a fresh count of
                // attempts.
                getType = 0;
                ToastUtils.showShort(YearAuthenticationPay.this, "获取认证状态失败");
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
                getType = 0;
                ToastUtils.showShort(YearAuthenticationPay.this, "获取认证状态失败");
            }
        });

    }

    /**
     * 认证失败
     */
    private void getAuthenticationErry() {
        // Shown once polling ends without status 3: the confirm callback calls exitLogin and then
        // opens Authentication_Activity with intoCome "0", while cancel finishes as after a
        // successful payment through playOk.
        CustomDialog.showCustomMessageTileEdit1(YearAuthenticationPay.this, "认证失败", "您支付的年认证费用我们已收到，但认证资料审核不通过，请重新提交认证资料！", "确定", "重新上传认证资料", new DialogOnclick() {
            @Override
            public void confirm() {
                AppManager.exitLogin();
                Intent intent = new Intent(YearAuthenticationPay.this, Authentication_Activity.class);
                intent.putExtra("intoCome", "0");
                startActivity(intent);
            }

            @Override
            public void cancel() {
                playOk();
            }
        });
    }

    /**
     * Declared last but set before any use; it indexes playTypes in selectAlipay and chooses the
     * branch in alipay, so row order and pay-method order must match.
     */
    private int selectPlayType = 0;//1 微信 0 支付宝 2 银联
}
