/*
 * Shows the details of one red packet given by the "redId" intent extra. bindView sets the title
 * and starts loadRedPacketDetail. That method fetches the packet on an io thread and, on the main
 * thread, copies the sender into sendpeople and the receivers into allBeenList. It then calls
 * initView, which fills the header, claim summary and empty panel and builds the receiver list
 * adapter. The "type" extra decides whether the lucky-king badge may appear on rows. The title's
 * right button and the balance link open other screens through OnClick.
 */
package com.calvaza.playticketbar.message.view;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.message.bean.RedDetailsBean;
import com.calvaza.playticketbar.personal.view.impl.activity.Wq_CurrencyActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RedPacketDetailAc extends BaseActivity {

    /**
     * Compared with the "type" extra: TYPE_PERSONAL or an empty type hides the lucky-king badge on
     * every row.
     */
    public static final String TYPE_PERSONAL = "personl";
    public static final String TYPEE_GROUP = "group";

    @Override
    public int getContentId() {
        return R.layout.ly_redpacket_detail;
    }

    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    @Bind(R.id.sender_header)
    SimpleDraweeView senderHeader;

    @Bind(R.id.sender_name)
    TextView senderName;

    @Bind(R.id.tv1)
    TextView tv1;

    @Bind(R.id.tv2)
    TextView tv2;

    @Bind(R.id.pin)
    ImageView pin;

    @Bind(R.id.packet_message)
    TextView packetMessage;

    @Bind(R.id.packet_money)
    TextView packetMoney;

    @Bind(R.id.received)
    TextView received;

    @Bind(R.id.ll_empty)
    LinearLayout llempty;

    @Bind(R.id.tv_balance)
    TextView tv_balance;

    RecyclerAdapter<RedDetailsBean.RevicepeopleBean.AllBean> adp;
    private List<RedDetailsBean.RevicepeopleBean.AllBean> allBeenList = new ArrayList<>();
    private String redId;
    private String type;
    private RedDetailsBean.SendpeopleBean sendpeople;
    private String userId;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showRedTitle(this,"红包详情",null,-1,"红包记录",0);
        // redId becomes the "id" request parameter in loadRedPacketDetail.
        redId = getIntent().getStringExtra("redId");
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type) && type.equals(TYPE_PERSONAL)) {
        }
        loadRedPacketDetail();
    }

    /**
     * Runs only after a successful load, so sendpeople and allBeenList already hold the response.
     * It also builds a new adapter and attaches it on each call.
     */
    private void initView() {
      if(sendpeople!=null){
          if(!TextUtils.isEmpty(sendpeople.getUserphoto())){
              senderHeader.setImageURI(Uri.parse(sendpeople.getUserphoto()));
          }

          senderName.setText(sendpeople.getPayRedBookName()+"的红包");
          if(sendpeople.getRedType().equals("1")){
              pin.setVisibility(View.GONE);
          }
          packetMessage.setText(sendpeople.getRedTitle());

          // userId is set only here, inside the sendpeople check, and the row adapter compares
          // each receiver against it to mark the current user.
          userId = UserManager.getInstance().getUserId();
          // If the current user appears among the receivers, the loop shows their own amount and
          // tv1. With no match, both keep their layout visibility.
          for (RedDetailsBean.RevicepeopleBean.AllBean allBean : allBeenList) {
              if (allBean.getReceiveCustId().equals(userId)) {
                  packetMoney.setVisibility(View.VISIBLE);
                  packetMoney.setText("￥" + allBean.getAmount());
                  tv1.setVisibility(View.VISIBLE);
              }
          }

          // The summary text treats getSuplerRedCut as the count still unclaimed, because it shows
          // all - receivedSize as the number taken.
          int receivedSize = sendpeople.getSuplerRedCut();
          int all = sendpeople.getRedCnt();
          double payAmount = sendpeople.getPayAmount();
          double supleramt = sendpeople.getSupleramt();
          // When nothing has been claimed, the receiver list is swapped for the empty panel, and
          // tv_balance gets the two-colour refund notice built from HTML.
          if (receivedSize == all) {
              llempty.setVisibility(View.VISIBLE);
              recyclerView.setVisibility(View.GONE);
              String html= "<font color='#696969'>24小时未领取,将退回</font>"+"<font color='"+getResources().getColor(R.color.orange2)+"'>余额</font>";
              tv_balance.setText(Html.fromHtml(html));
          }

           // A zero remaining count shows the fully-claimed message with the total, for example 5
           // packets.
           if (receivedSize == 0) {
              received.setText(all + "个红包已被抢完");
          } else if(receivedSize > 0){
              // Both amounts are rounded half up to two places before printing. For example,
              // all=5, receivedSize=2, payAmount=10 and supleramt=4 give "3/5" and 6.0/10.0,
              // because doubleValue drops the trailing zero.
              BigDecimal b = new BigDecimal(payAmount - supleramt);
              double value = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

              BigDecimal b2 = new BigDecimal(payAmount);
              double value2 = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
              received.setText("已领取" + (all - receivedSize) + "/" + all + "个, " + "共" + value + "/" + value2 + "元");

              // tv2 is shown only to the sender, and only while some packets remain.
              if (sendpeople.getPayRedBookID().equals(userId)) {
                  tv2.setVisibility(View.VISIBLE);
              }
          }
      }
        // The anonymous adapter keeps moneyColors across rows, so it is shared by every row of
        // this adapter instance.
        adp = new RecyclerAdapter<RedDetailsBean.RevicepeopleBean.AllBean>(mContext, R.layout.ly_redpacket_detail_item) {
            private ColorStateList moneyColors;

            @Override
            protected void convert(BaseViewHolder helper, RedDetailsBean.RevicepeopleBean.AllBean item) {
                TextView money = (TextView) helper.itemView.findViewById(R.id.received_money);
                // The default money colours are captured from the first bound row before any
                // tinting in that call. Later rows reuse them to undo the red tint when a recycled
                // row now shows another user.
                if (moneyColors == null) {
                    moneyColors = money.getTextColors();
                }
                if(item.getReceiveCustId().equals(userId)){
                    helper.setVisible(R.id.me,true);
                    helper.setTextColor(R.id.received_money,getResources().getColor(R.color.red));
                } else {
                    helper.setVisible(R.id.me,false);
                    money.setTextColor(moneyColors);
                }

                // The badge needs both getBestOfLuck()==1 and a non-empty, non-personal type. An
                // empty type hides it even for the luckiest receiver.
                if(item.getBestOfLuck()==1 && !TextUtils.isEmpty(type) && !type.equals(TYPE_PERSONAL)){
                    helper.setVisible(R.id.lucky_king,true);
                } else {
                    helper.setVisible(R.id.lucky_king,false);
                }

                helper.setImageUrl(R.id.user_avator,item.getUserPhoto());
                helper.setText(R.id.user_name,item.getReceiveRedBookName());
                helper.setText(R.id.receive_time,item.getInsertTime());
                helper.setText(R.id.received_money,item.getAmount()+"元");
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDivider(mContext, 30, 0));
        recyclerView.setAdapter(adp);
        adp.onLoadSuccess(allBeenList, true, false);
    }

    @OnClick({R.id.txt_right,R.id.tv_balance})
    public void OnClick (View v){
        switch (v.getId()){
            case R.id.txt_right:
                Util.startActivity(mContext, RedPacketRecordAc.class,null);
                break;
            case R.id.tv_balance:
                // 跳转到钱包
                Util.startActivity(mContext, Wq_CurrencyActivity.class,null);
                break;
        }
    }

    public void loadRedPacketDetail() {
        // Clearing first stops a repeat load from duplicating receivers, since results are
        // appended.
        allBeenList.clear();
        Map<String, String> params = new HashMap<>();
        params.put("id", redId);
        ApiManager.loadRedPacketDtail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<RedDetailsBean>>() {
                    @Override
                    public void call(BaseEntity<RedDetailsBean> data) {
                        if (data.getCode()==Constant.SUCCESS) {
                            RedDetailsBean redDetailsBean = data.getData();

                            // A missing body, receiver block or receiver list leaves allBeenList
                            // empty rather than failing.
                            if (redDetailsBean != null) {
                                sendpeople = redDetailsBean.getSendpeople();
                                RedDetailsBean.RevicepeopleBean revicepeople = redDetailsBean.getRevicepeople();
                                List<RedDetailsBean.RevicepeopleBean.AllBean> allBeen=null;
                                if(revicepeople!=null){
                                    allBeen = revicepeople.getAll();
                                }

                                if (allBeen != null) {
                                    allBeenList.addAll(allBeen);
                                }
                            }
                            // initView runs for any success code, even with no body. In that case
                            // it keeps whatever sendpeople held before and builds an empty list.
                            initView();
                        }else if (data.getCode()==Constant.INVOIDTOKEN){
                            AppManager.startLoninHome(data.getCode());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(mContext, "红包详情加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
