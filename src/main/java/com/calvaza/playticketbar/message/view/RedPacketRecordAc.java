/*
 * Shows the user's red-packet history as two pages in a ViewPager, received and given, with the
 * user's name and avatar at the top. Tapping left or right selects a page, and onPageSelected then
 * moves the highlight between the received and given summaries and their underline views.
 * updateReceiver and updateSend fill those summaries with a money total and a count.
 */
package com.calvaza.playticketbar.message.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;

/**
 * Acts as its own ViewPager page-change listener; only onPageSelected does any work.
 */
public class RedPacketRecordAc extends BaseActivity implements ViewPager.OnPageChangeListener {
    public RedPacketRecordAc() {

    }
    @Bind(R.id.received_money)
    TextView receivedMoney;
    @Bind(R.id.received_num)
    TextView receivedNum;
    @Bind(R.id.gived_money)
    TextView givedMoney;
    @Bind(R.id.gived_num)
    TextView givedNum;
    @Bind(R.id.left_line)
    View leftLine;
    @Bind(R.id.right_line)
    View rightLine;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.sender_header)
    SimpleDraweeView senderHeader;
    @Bind(R.id.sender_name)
    TextView senderName;
    @Override
    public int getContentId() {
        return R.layout.ly_redpacket_record;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showRedTitle(this,"红包记录",null,-1,null,0);
        UserManager userManager=UserManager.getInstance();
        String headStr=userManager.getHeanding();
        String name=userManager.getUser().getTruename();
        // The name and avatar are set only when they are non-empty; otherwise the layout's
        // defaults stay.
        if(!TextUtils.isEmpty(name)){
            senderName.setText(name+"的红包");
        }
        if(!TextUtils.isEmpty(headStr)){
            senderHeader.setImageURI(Uri.parse(headStr));
        }
        // The listener is registered after the adapter is set. The received-side highlight is
        // applied directly below, matching what onPageSelected(0) sets.
        vp.setAdapter(new RedRecordAdapter(getSupportFragmentManager()));
        vp.setOnPageChangeListener(this);
        vp.setCurrentItem(0);
        receivedMoney.setActivated(true);
        receivedNum.setActivated(true);
        leftLine.setBackgroundResource(R.color.secondary1);
    }
    /**
     * left selects page 0 (received) and right selects page 1 (given); the highlight change then
     * comes through onPageSelected.
     */
    @OnClick({R.id.left,R.id.right})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.left:
                vp.setCurrentItem(0);
                break;
            case R.id.right:
                vp.setCurrentItem(1);
                break;
        }

    }

    private class RedRecordAdapter extends FragmentPagerAdapter {
        public RedRecordAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the received list and any other position gives the given list;
            // getCount limits positions to 0 and 1.
            Fragment f=null;
            if(position==0){
                f= new ReceivedRedFragment();
            }else {
                f= new GivedRedFragment();
            }
            return f;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Each branch turns one side off and the other on: activated text and the secondary1 underline
     * mark the chosen page, and divider2 marks the other.
     */
    @Override
    public void onPageSelected(int position) {
        if(position==0){
            givedMoney.setActivated(false);
            givedNum.setActivated(false);
            rightLine.setBackgroundResource(R.color.divider2);
            receivedMoney.setActivated(true);
            receivedNum.setActivated(true);
            leftLine.setBackgroundResource(R.color.secondary1);
        }else{
            receivedMoney.setActivated(false);
            receivedNum.setActivated(false);
            leftLine.setBackgroundResource(R.color.divider2);
            givedMoney.setActivated(true);
            givedNum.setActivated(true);
            rightLine.setBackgroundResource(R.color.secondary1);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Values are used as given, with only a fixed suffix or prefix added: money "12.5" and num "3"
     * give "12.5元" and "收到3个".
     */
    public void updateReceiver(String money,String num){
        receivedMoney.setText(money+"元");
        receivedNum.setText("收到"+num+"个");
    }
    /**
     * Same pattern for the given side: money "8" and num "2" give "8元" and "发出2个".
     */
    public void updateSend(String money,String num){
        givedMoney.setText(money+"元");
        givedNum.setText("发出"+num+"个");
    }

}
