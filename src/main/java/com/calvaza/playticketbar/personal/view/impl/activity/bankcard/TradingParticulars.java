/*
 * Shows the details of one record, fetched by the id and type passed in the intent. bindView sends
 * type 6, 7 or 8 through PlayModel.reddtail and every other type through
 * retrieveAccountDetailById. Both paths handle callbacks the same way: data fills the views in
 * getDataShow, and otherwise the screen switches to an empty, no-network or error page. Every
 * exception page carries mOnRetryListener, which repeats the same type-based choice, so a retry
 * calls the endpoint that the first load used.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.bean.OrderDetailVO;
import com.calvaza.playticketbar.personal.model.PlayModel;

import java.util.HashMap;
import java.util.Map;

public class TradingParticulars extends BaseActivity {

    @Bind(R.id.nameType)
    TextView nameType;
    @Bind(R.id.moneyType)
    TextView moneyType;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.commodityame)
    TextView commodityame;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.playType)
    TextView playType;
    @Bind(R.id.orderNumber)
    TextView orderNumber;
    @Bind(R.id.serialNumber)
    TextView serialNumber;
    @Bind(R.id.image)
    SimpleDraweeView image;
    @Bind(R.id.activity_trading_particulars)
    RelativeLayout activityTradingParticulars;
    @Bind(R.id.playtride)
    LinearLayout playtride;
    @Bind(R.id.playtypeNumber)
    LinearLayout playtypeNumber;

    /**
     * Value of the "id" extra. It is sent as "id" to retrieveAccountDetailById, or as "redid" to
     * reddtail.
     */
    private String id;
    private PlayModel model;
    //记录的类型，6、7、8 走 reddtail 接口

    private int type1;

    /**
     * There is no presenter; requests go directly through the PlayModel singleton.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "交易详情");
        id = getIntent().getStringExtra("id");
        // The type arrives as a string extra. A missing or non-numeric value makes parseInt throw
        // here, before any request starts.
        type1 = Integer.parseInt(getIntent().getStringExtra("type"));
        model = PlayModel.getInstance();
        if (type1 == 6 || type1 == 7|| type1 == 8) {
            getRequest1();
        } else {
            getRequest();
        }

    }

    @Override
    public int getContentId() {
        return R.layout.activity_trading_particulars;
    }

    /**
     * 获取网络数据   按 id 获取账户明细的   详情信息
     */
    private void getRequest() {
        // The loading page is shown first. Without a network it is replaced at once by the
        // no-network page, which offers retry.
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            model.retrieveAccountDetailById(map, new ApiCallBack<OrderDetailVO>() {
                @Override
                public void onSucc(OrderDetailVO data) {
                    // A successful call with null data is shown as the empty page, not as an
                    // error.
                    if (data != null) {
                        getDataShow(data);
                        showContentPage();
                    } else {
                        showExceptionPage(LoadingState.STATE_EMPTY);
                    }
                }

                @Override
                public void onFail() {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }

                // A server message is handled like a failure: the code and text are ignored and
                // the error page with retry is shown.
                @Override
                public void onMessage(int code, String message) {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            });
        }
    }

    /**
     * 获取网络数据   按 redid 和类型获取的   详情信息
     */
    private void getRequest1() {
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        } else {
            Map<String, String> map = new HashMap<>();
            // The same id extra is sent under the key redid, together with the numeric type as a
            // string; for example, type1 7 is sent as "7".
            map.put("redid", id);
            map.put("type", type1 + "");
            model.reddtail(map, new ApiCallBack<OrderDetailVO>() {
                @Override
                public void onSucc(OrderDetailVO data) {
                    if (data != null) {
                        getDataShow(data);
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

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            // Retry sends type1 6, 7 and 8 to reddtail, as bindView does. It shows the loading
            // state before the request shows it again.
            if (type1 == 6 || type1 == 7 || type1 == 8) {
                getRequest1();
            } else {
                getRequest();
            }
        }
    };

    /**
     * Every exception page in this activity goes through here, so all of them retry through
     * mOnRetryListener.
     */
    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    private void getDataShow(OrderDetailVO data) {
        // nameType and commodityame both show the goods name. moneyType is not set here and keeps
        // whatever text the layout gives it.
        FrecsoUtils.loadImage(data.getLogo(), image);
        nameType.setText(data.getGoodsName());
        money.setText(data.getMoney() + "");
        commodityame.setText(data.getGoodsName());
        name.setText(data.getTrueName());
        type.setText(data.getStatusName() + "");
        time.setText(data.getPayDateFmt() + "");
        playType.setText(data.getPaymentChannelCode() + "");
        orderNumber.setText(data.getOrderNo());
        serialNumber.setText(data.getOutTradeNo());


        // TextUtils.isEmpty treats null and "" alike. A record with no payment channel hides the
        // whole payment-type row, and a record with no external trade number hides the
        // serial-number row.
        if (TextUtils.isEmpty(data.getPaymentChannelCode())) {
            playtypeNumber.setVisibility(View.GONE);
        } else {
            playtypeNumber.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(data.getOutTradeNo())) {
            playtride.setVisibility(View.GONE);
        } else {
            playtride.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through TradingParticulars$$ViewBinder.
        ButterKnife.bind(this);
    }
}
