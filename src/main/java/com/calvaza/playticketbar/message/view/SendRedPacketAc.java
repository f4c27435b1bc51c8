/*
 * Screen for sending a red packet to one person or to a group, chosen by the "type" extra. Two
 * TextWatchers, on the count and amount fields, re-validate the inputs on every edit and write the
 * ¥-prefixed total into sumMoney. They enable the pay button only when the limits hold: 0.01 to
 * 200 per packet, at most 20000 in total, and 1 to 100 packets. The balance is fetched once
 * through ApiManager on a subscription that onDestroy cancels. Paying either sends at once or
 * first opens PaymentCodeActivity; sendRedPacket builds the request from the current field values,
 * and the presenter answers through onSendSucc, onSendMessage or onSendFail.
 */
package com.calvaza.playticketbar.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.message.bean.SendRedPacketResult;
import com.calvaza.playticketbar.message.presenter.SendRedPacketPresent;
import com.calvaza.playticketbar.message.view.impl.ISendRedPacketView;
import com.calvaza.playticketbar.personal.view.impl.activity.playpasword.PaymentCodeActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SendRedPacketAc extends BaseActivity implements ISendRedPacketView {

    public static final int RED_PACKET = 0x22;
    /**
     * type holds PERSONAL or GROUP. curType holds PACKET_PIN or PACKET_NOR and is put into the
     * request parameters as redType, so these values matter beyond the UI.
     */
    final int PERSONAL = 0; //二人红包
    final int GROUP = 1; //群红包
    final int PACKET_NOR = 1;   //普通红包
    final int PACKET_PIN = 0;   //拼手气红包
    @Bind(R.id.groupnum_balance)
    TextView groupnumBalance; //群红包可以用余额
    @Bind(R.id.pin)
    ImageView pin;
    @Bind(R.id.type_description)
    TextView typeDescription; //每个人出现金额介绍
    @Bind(R.id.packet_type)
    TextView packetType; //改为普通包
    @Bind(R.id.cur_balance)
    TextView curBalance; //当前余额
    @Bind(R.id.message)
    EditText message;
    @Bind(R.id.num_packet)
    EditText packetNum;
    @Bind(R.id.money_type)
    TextView moneyType; //单个金额
    @Bind(R.id.money_packet)
    EditText packetMoney;   //红包金额EditText
    @Bind(R.id.sum_money)
    TextView sumMoney;  //总金额
    @Bind(R.id.pay_money)
    Button payMoney; //支付按钮
    int type; //红包类型
    /**
     * Starts at 0, which is PACKET_PIN, so a group packet begins in random mode with the amount
     * field meaning the total; onClick toggles it.
     */
    int curType = 0;
    private int groupNumber; //群成员数
    /**
     * Set by getMyBalance and passed to PaymentCodeActivity; it stays null until the balance
     * request succeeds.
     */
    private String balance; //账户余额
    private Subscription balanceSubscription;

    @Override
    public int getContentId() {
        return R.layout.ly_send__redpacket;
    }

    @Override
    public BasePresenter getPresenter() {
        return new SendRedPacketPresent();
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showRedTitle(this, "发红包", null, -1, null, 0);
        // Missing extras default to 0, so an intent without "type" opens the one-person layout
        // (PERSONAL).
        type = getIntent().getIntExtra("type", 0);
        groupNumber = getIntent().getIntExtra("groupNumber", 0);
        // The personal layout hides the count and type rows and shows curBalance. The group layout
        // shows them plus groupnumBalance and pin, and labels the amount as the total to match the
        // starting random mode.
        if (type == PERSONAL) {
            //二人红包
            findViewById(R.id.num_layout).setVisibility(View.GONE);
            groupnumBalance.setVisibility(View.GONE);
            moneyType.setText("红包金额");
            findViewById(R.id.type_layout).setVisibility(View.GONE);
            curBalance.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.num_layout).setVisibility(View.VISIBLE);
            groupnumBalance.setVisibility(View.VISIBLE);
            moneyType.setText("总金额");
            pin.setVisibility(View.VISIBLE);
            findViewById(R.id.type_layout).setVisibility(View.VISIBLE);
            curBalance.setVisibility(View.GONE);
        }
        getMyBalance(); //获得用户余额
        // Fires only on count edits; the count row is hidden for personal packets, so this watcher
        // validates group packets.
        packetNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks run in order: empty count, non-positive count, more than 100 packets,
                // empty amount, and only then the amount rules for the current mode.
                if (TextUtils.isEmpty(packetNum.getText().toString())) {
                    sumMoney.setText("¥0.00");
                    payMoney.setEnabled(false);
                } else if (Integer.parseInt(packetNum.getText().toString()) <= 0) {
                    ToastUtils.showShort(mContext, "红包数目不得少于1个！");
                    sumMoney.setText("¥0.00");
                    payMoney.setEnabled(false);
                } else if (Integer.parseInt(packetNum.getText().toString()) > 100) {
                    ToastUtils.showShort(mContext, "一次最多可发100个红包");
                    payMoney.setEnabled(false);
                } else {
                    //查看红包金额是否符合规范（也就两种情况 普通+拼手气
                    if (TextUtils.isEmpty(packetMoney.getText().toString())) {
                        sumMoney.setText("¥0.00");
                        payMoney.setEnabled(false);
                    } else if (curType == PACKET_NOR) {
                        // In fixed mode the amount field is per packet, so the total is amount
                        // times count. For example, 50 with 3 packets gives 150, and 200 with 100
                        // packets gives exactly 20000, which still passes.
                        if ((Double.parseDouble(packetMoney.getText().toString()) >= 0.01
                                && (Double.parseDouble(packetMoney.getText().toString()) <= 200))
                                && Double.parseDouble(packetMoney.getText().toString()) * Integer.parseInt(packetNum.getText().toString())
                                <= 20000) {
                            payMoney.setEnabled(true);
                            sumMoney.setText("¥" + Util.formatDouble(Double.parseDouble(packetMoney.getText().toString()) * Integer.parseInt(packetNum.getText().toString())));
                        } else {
                            payMoney.setEnabled(false);
                            sumMoney.setText("¥0.00");
                        }
                    } else {
                        // In random mode the amount field is the total, so the average total/count
                        // must lie in 0.01..200. For example, 0.05 over 10 packets averages 0.005
                        // and keeps the button disabled.
                        if ((Double.parseDouble(packetMoney.getText().toString()) / Integer.parseInt(packetNum.getText().toString())) >= 0.01
                                && (Double.parseDouble(packetMoney.getText().toString()) / Integer.parseInt(packetNum.getText().toString())) <= 200
                                && (Double.parseDouble(packetMoney.getText().toString())) <= 20000) {
                            sumMoney.setText("¥" + Util.formatDouble(Double.parseDouble(packetMoney.getText().toString())));
                            payMoney.setEnabled(true);
                        } else {
                            payMoney.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Fires on every amount edit, including the edits this watcher makes itself through
        // setText, so each correction at the bottom passes through the validation once more.
        packetMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The group branch applies the per-mode rules and needs a valid count. The
                // personal branch only checks 0.01 to 200 on the single amount.
                if (type == GROUP) {
                    if (!TextUtils.isEmpty(s)) {
                        // A leading dot is reported as a format error first; the normalisation
                        // further down then rewrites a lone "." to "0.", which re-enters this
                        // watcher.
                        if (s.charAt(0) == '.') {
                            ToastUtils.showShort(mContext, "格式错误！");
                            sumMoney.setText("¥0.00");
                            payMoney.setEnabled(false);
                        } else if (TextUtils.isEmpty(packetNum.getText().toString())) {
                            payMoney.setEnabled(false);
                            sumMoney.setText("¥0.00");
                        } else if (curType == PACKET_PIN) {
                            //拼手气红包
                            if (Double.parseDouble(packetMoney.getText().toString()) / Integer.parseInt(packetNum.getText().toString()) < 0.01) {
                                // Random mode: an average under 0.01 per packet is rejected here,
                                // e.g. a total of 0.05 over 10 packets.
                                ToastUtils.showShort(mContext, "单个红包金额不得少于0.01元!");
                                sumMoney.setText("¥0.00");
                                payMoney.setEnabled(false);
                            } else if (!TextUtils.isEmpty(packetNum.getText().toString()) && (Double.parseDouble(packetMoney.getText().toString()) / Integer.parseInt(packetNum.getText().toString())) > 200) {
                                ToastUtils.showShort(mContext,
                                        "单个红包金额不得大于200元!");
                                sumMoney.setText("¥0.00");
                                payMoney.setEnabled(false);
                            } else if (Double.parseDouble(packetMoney.getText().toString()) > 20000) {
                                ToastUtils.showShort(mContext, "群红包总金额不得大于20000元！");
                                sumMoney.setText("¥0.00");
                                payMoney.setEnabled(false);
                            } else {
                                // The total is shown even when the count is out of range, but the
                                // button is enabled only for a count from 1 to 100.
                                sumMoney.setText("¥" + Util.formatDouble(Double.parseDouble(packetMoney.getText().toString())));
                                if (TextUtils.isEmpty(packetNum.getText().toString()) || !(Integer.parseInt(packetNum.getText().toString()) > 0) || !(Integer.parseInt(packetNum.getText().toString()) <= 100)) {
                                    payMoney.setEnabled(false);
                                } else {
                                    payMoney.setEnabled(true);
                                }
                            }
                        } else { //普通红包
                            // Fixed mode: the field is one packet's amount, so the 0.01..200 rule
                            // applies to it directly and the 20000 cap applies to amount times
                            // count.
                            if (Double.parseDouble(packetMoney.getText().toString()) < 0.01) {
                                ToastUtils.showShort(mContext, "单个红包金额不得少于0.01元!");
                                sumMoney.setText("¥0.00");
                                payMoney.setEnabled(false);
                            } else if (Double.parseDouble(packetMoney.getText().toString()) > 200) {
                                ToastUtils.showShort(mContext, "单个红包金额不得大于200元！");
                                sumMoney.setText("¥0.00");
                                payMoney.setEnabled(false);
                            } else if (!TextUtils.isEmpty(packetNum.getText().toString()) && ((Double.parseDouble(packetMoney.getText().toString())) * Integer.parseInt(packetNum.getText().toString())) > 20000) {
                                ToastUtils.showShort(mContext, "群红包总金额不得大于20000元！");
                                sumMoney.setText("¥0.00");
                                payMoney.setEnabled(false);
                            } else if (TextUtils.isEmpty(packetNum.getText().toString()) || !(Integer.parseInt(packetNum.getText().toString()) > 0) || !(Integer.parseInt(packetNum.getText().toString()) <= 100)) {
                                sumMoney.setText("¥0.00");
                                payMoney.setEnabled(false);
                            } else {
                                //重新赋值
                                sumMoney.setText("¥" + Util.formatDouble(Double.parseDouble(packetMoney.getText().toString()) * Integer.parseInt(packetNum.getText().toString())));
                                payMoney.setEnabled(true);
                            }
                        }
                    } else {
                        sumMoney.setText("¥0.00");
                        payMoney.setEnabled(false);
                    }
                } else {
                    // A personal packet is a single packet, so after the range checks the typed
                    // amount is copied into the total as typed, without formatting.
                    if (!TextUtils.isEmpty(packetMoney.getText())) {
                        if (s.charAt(0) == '.') {
                            ToastUtils.showShort(mContext, "格式错误！");
                            sumMoney.setText("¥0.00");
                            payMoney.setEnabled(false);
                        } else if (Double.parseDouble(packetMoney.getText().toString()) < 0.01) {
                            ToastUtils.showShort(mContext, "单个红包金额不得少于0.01元！");
                            sumMoney.setText("¥0.00");
                            payMoney.setEnabled(false);
                        } else if (Double.parseDouble(packetMoney.getText().toString()) > 200) {
                            ToastUtils.showShort(mContext, "单个红包金额不得大于200元！");
                            sumMoney.setText("¥0.00");
                            payMoney.setEnabled(false);
                        } else {
                            sumMoney.setText("¥" + packetMoney.getText().toString());
                            payMoney.setEnabled(true);
                        }
                    } else {
                        sumMoney.setText("¥0.00");
                        payMoney.setEnabled(false);
                    }

                }
                // 小数点后最多保留两位
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals. For "12.345" the dot is at index 2 and 6 - 1 - 2
                    // = 3 digits follow, so the text becomes its first 5 characters, "12.34", with
                    // the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        packetMoney.setText(s);
                        packetMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    packetMoney.setText(s);
                    packetMoney.setSelection(2);
                }

                // 以0开头时只允许紧跟小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                    // "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        packetMoney.setText(s.subSequence(0, 1));
                        packetMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.packet_type, R.id.pay_money, R.id.balance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.packet_type:
                //红包类型选择
                curType = (curType + 1) % 2;
                // The toggle flips 0 to 1 and 1 to 0. PACKET_PIN relabels the field as the total
                // and shows the pin image; PACKET_NOR relabels it as a single amount and hides the
                // image.
                if (curType == PACKET_PIN) {
                    packetType.setText("改为普通红包");
                    typeDescription.setText("每人抽到金额随机，");
                    moneyType.setText("总金额");
                    // The amount is converted only while the pay button is enabled, because the
                    // conversion parses both fields. Going to random mode multiplies the
                    // per-packet amount by the count, e.g. 2 with 5 packets becomes 10. The
                    // setText re-runs the amount watcher under the new mode.
                    if (payMoney.isEnabled()) {
                        packetMoney.setText("" + Util.formatDouble(Double.parseDouble(packetMoney.getText().toString())) * Integer.parseInt(packetNum.getText().toString()));
                        packetMoney.setSelection(packetMoney.getText().toString().trim().length());
                    }
                    pin.setVisibility(View.VISIBLE);
                } else {
                    packetType.setText("改为拼手气红包");
                    typeDescription.setText("群里每人收到固定金额，");
                    moneyType.setText("单个金额");
                    // Going back to fixed mode divides the total by the count, so 10 over 5
                    // packets becomes 2 per packet.
                    if (payMoney.isEnabled()) {
                        packetMoney.setText("" + Util.formatDouble(Double.parseDouble(packetMoney.getText().toString()) / Integer.parseInt(packetNum.getText().toString())));
                        packetMoney.setSelection(packetMoney.getText().toString().trim().length());
                    }
                    pin.setVisibility(View.GONE);
                }
                break;
            case R.id.pay_money:
                // A secret password status of 0 sends immediately. Any other value opens
                // PaymentCodeActivity with the total stripped of its leading ¥ (every text this
                // class writes to sumMoney starts with it) and the fetched balance.
                if (UserManager.getInstance().getUser().getSecretPasswordStatus() == 0) {
                    sendRedPacket();
                } else {
                    PaymentCodeActivity.startActivity(this, sumMoney.getText().toString().substring(1), balance);
                }
                break;
            case R.id.balance:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends only when the request code is 11001 and the result is RESULT_OK; any other result
        // leaves the form unchanged.
        if (requestCode == 11001 && resultCode == RESULT_OK) {
            sendRedPacket();
        }
    }

    //获得余额
    public void getMyBalance() {
        // Fetches on the io scheduler and delivers on the main thread, because the callback writes
        // to TextViews. The Subscription is kept so onDestroy can cancel it if the screen closes
        // first.
        balanceSubscription = ApiManager.getMyBalance().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<JsonObject>>() {
                    @Override
                    public void call(BaseEntity<JsonObject> stringBaseEntity) {
                        if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                            // The wqMoneyCharge element is turned into text by concatenation and
                            // stored in balance. The same value goes into both balance labels,
                            // only one of which is visible for a given type.
                            balance = "" + stringBaseEntity.getData().get("wqMoneyCharge");
                            groupnumBalance.setText("当前余额：¥" + stringBaseEntity.getData().get("wqMoneyCharge"));
                            curBalance.setText("当前余额：¥" + stringBaseEntity.getData().get("wqMoneyCharge"));
                        } else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(stringBaseEntity.getCode());
                        } else {
                            ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort(mContext, "服务器错误,获取账户余额失败!");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (balanceSubscription != null && !balanceSubscription.isUnsubscribed()) {
            balanceSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * With no network only a toast is shown and no loading indicator opens. Otherwise the loading
     * indicator stays up until one of the three presenter callbacks dismisses it.
     */
    private void sendRedPacket() {
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext, "暂无网络链接！");
        } else {
            LoadManager.showLoad(mContext, "正在发送");
            Map<String, String> params = new HashMap<>();
            // payAmount is the displayed total without its ¥, so the amount sent is whatever the
            // watchers or the toggle last wrote to sumMoney.
            params.put("payAmount", sumMoney.getText().toString().substring(1));
            // Group requests carry the typed count, curType as redType and the groupId extra.
            // Personal requests always send a count of 1 with PACKET_NOR.
            if (type == GROUP) {
                params.put("redCnt", packetNum.getText().toString());
                params.put("redType", "" + curType);
                params.put("groupId", getIntent().getStringExtra("groupId"));
            } else {
                params.put("redCnt", "1");
                params.put("redType", "" + PACKET_NOR);
            }
            // A blank or whitespace-only message falls back to a default greeting; a non-blank
            // message is sent untrimmed.
            if (TextUtils.isEmpty(message.getText().toString().trim())) {
                params.put("redTitle", "恭喜发财，大吉大利！");
            } else {
                params.put("redTitle", message.getText().toString());
            }
            ((SendRedPacketPresent) mPresenter).sendRedPacket(params);
        }
    }

    @Override
    public void onSendSucc(SendRedPacketResult sendRedPacketResult) {
        LoadManager.dismissLoad();
        // Lowers the cached "wanquanbi" balance (default "0.00") by the paid total. For example,
        // 100.00 cached and ¥30.00 sent stores "70.0", the plain Double text.
        String balance = "" + (Double.parseDouble(SharedPreferencesUtils.getString(this, "wanquanbi", "0.00")) - Double.parseDouble(sumMoney.getText().toString().substring(1)));
        SharedPreferencesUtils.saveString(SendRedPacketAc.this, "wanquanbi", balance);
        Intent intent = new Intent();
        // Hands the result back to the caller as JSON in the "data" extra with RESULT_OK, then
        // closes the screen.
        intent.putExtra("data", App.getGson().toJson(sendRedPacketResult));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the message from a non-success response and leaves the form open, so the user can
     * change the inputs and pay again.
     */
    @Override
    public void onSendMessage(int code, String message) {
        LoadManager.dismissLoad();
        ToastUtils.showShort(mContext, message);
    }

    @Override
    public void onSendFail() {
        LoadManager.dismissLoad();
        ToastUtils.showShort(mContext, "服务器错误！");
    }

}
