/*
 * Shows one withdrawal passed in as the serializable "withdrawDetail" extra: bank name with card
 * number, amount and balance. Every way out of the screen (the title's img_left arrow, the subitm
 * button and the hardware back key) posts EventMsg(1111) on the default EventBus before finish(),
 * so subscribers get the same event however the user leaves.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.bean.AddUserWithdrawBean;

import org.greenrobot.eventbus.EventBus;

public class WithdrawCashDetail extends BaseActivity {
    @Bind(R.id.bankname)
    TextView bankname;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.wanquanMoney)
    TextView wanquanMoney;
    private AddUserWithdrawBean withdrawDetail;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "提现详情");
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMsg(1111));
                finish();
            }
        });
        withdrawDetail = (AddUserWithdrawBean) getIntent().getSerializableExtra("withdrawDetail");
        // Bank name and card number are joined as name(card), e.g. name X with card 1234 shows
        // X(1234).
        bankname.setText(withdrawDetail.getBankName() + "(" + withdrawDetail.getCardNo() + ")");
        // Prefixing with "" turns the value into text; a null value shows as the word null.
        money.setText("" + withdrawDetail.getAmout());
        wanquanMoney.setText("" + withdrawDetail.getAccountBlance());
    }

    @Override
    public int getContentId() {
        return R.layout.activity_withdraw_cash_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and the subitm click handler through
        // WithdrawCashDetail$$ViewBinder.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.subitm)
    public void onClick() {
        EventBus.getDefault().post(new EventMsg(1111));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new EventMsg(1111));
            finish();
            // Returning true consumes the back key so the default back handling does not run after
            // this finish().
            return true;
        }
        return false;
    }
}
