/*
 * Screen that asks for the payment password on a custom number pad and reports the check's outcome
 * to the caller. startActivity opens it for a result with the amount and balance, which onCreate
 * shows with a ￥ prefix. Key presses feed the password field, and once the field reports a
 * complete input, request sends the password to the server. Only a successful check sets RESULT_OK
 * with a YES extra before closing; failures clear the field so the user can try again.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.playpasword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.payment.paypasswordview.Keyboard1;
import com.calvaza.playticketbar.base.payment.paypasswordview.PayEditText;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.model.PlayModel;

import java.util.HashMap;
import java.util.Map;

public class PaymentCodeActivity extends AppCompatActivity {
    @Bind(R.id.playMoney)
    TextView playMoney1;
    @Bind(R.id.balance)
    TextView balance1;

    @Bind(R.id.exit)
    ImageView exit;
    private PayEditText payEditText;
    private Keyboard1 keyboard;
    private String play, balance;
    /**
     * Twelve keys in a 3×4 pad. onKeyClick treats position 9, the blank key, and position 11, the
     * delete key, specially by index, so reordering this array changes which keys add digits.
     */
    private final String[] KEY = {"1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            " ", "0", "<<"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code);
        ButterKnife.bind(this);
        play = getIntent().getStringExtra("play");
        balance = getIntent().getStringExtra("balance");
        playMoney1.setText("￥" + play);
        balance1.setText("￥" + balance);
        initView();
        setSubView();
        initEvent();
    }

    /**
     * Opens nothing when either amount is empty. The request code is PLAYPASSWORD (11001), which
     * the caller's onActivityResult receives along with the result.
     */
    public static void startActivity(Activity context, String play, String balance) {
        if (!TextUtils.isEmpty(play) && !TextUtils.isEmpty(balance)) {
            Intent intent = new Intent(context, PaymentCodeActivity.class);
            intent.putExtra("play", play);
            intent.putExtra("balance", balance);
            context.startActivityForResult(intent, PLAYPASSWORD);
            //修改跳转动画
            context.overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    public static final int PLAYPASSWORD = 11001;

    private void initView() {
        payEditText = (PayEditText) findViewById(R.id.payedit);
        keyboard = (Keyboard1) findViewById(R.id.keyboadd);
    }

    private void setSubView() {
        keyboard.setKeyboardKeys(KEY);
    }

    private void initEvent() {
        keyboard.setOnClickKeyboardListener(new Keyboard1.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // Positions 0 to 8 and 10 append their digit, 11 removes the last one and 9 does
                // nothing; for example, tapping position 10 adds 0.
                if (position != 11 && position != 9) {
                    payEditText.add(value);
                } else {
                    if (position == 11) {
                        payEditText.remove();
                    }
                }
            }
        });

        payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                /**
                 * 获取密码，进行后续操作
                 */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 200 ms after input finishes. It reads the field's text lower-cased
                        // with spaces removed, not the password argument, and then empties the
                        // field.
                        request(payEditText.getText().toLowerCase().replace(" ", ""));
                        payEditText.removeAll();
                    }
                }, 200);
            }
        });
    }

    private void request(String p_pass) {
        LoadManager.showLoad(this, "密码校验中");
        // Without a network the loader is closed again and no request is sent.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, this.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pwd", p_pass);
            // The server receives the password as pwd, with type fixed to 2.
            map.put("type", "2");
            PlayModel.getInstance().secretPwdRequest(map, new ApiCallBack<UserLoginBean>() {
                @Override
                public void onSucc(UserLoginBean data) {
                    LoadManager.dismissLoad();
                    Bundle bundle = new Bundle();
                    //这里可回传数据
                    bundle.putString("YES", "成功");
                    Intent mIntent = new Intent();
                    mIntent.putExtras(bundle);
                    // RESULT_OK plus the YES extra is the only success signal. Leaving any other
                    // way, including through the exit image, gives the caller the default
                    // cancelled result.
                    PaymentCodeActivity.this.setResult(RESULT_OK, mIntent); //设置返回数据
                    PaymentCodeActivity.this.finish();
                }

                @Override
                public void onFail() {
                    Util.requestFail();
                    payEditText.removeAll();
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    payEditText.removeAll();
                    Util.requestFail(code, message);
                    LoadManager.dismissLoad();
                }
            });
        }
    }

    @OnClick(R.id.exit)
    public void onClick() {
        finish();
    }

    @Override
    public void finish() {
        // Plays activity_close whenever the screen closes, matching the activity_open transition
        // used in startActivity.
        super.finish();

        //修改跳转动画
        overridePendingTransition(0, R.anim.activity_close);

    }

}
