/*
 * Customer care screen with three tabs, for birthday care, festival care and timed reminders. Each
 * tab is backed by a fragment in a view pager. bindView sets the title, fills the tab titles and
 * fragments, builds the pager adapter, and finally decorates the tabs. The customer list passed in
 * through the intent is kept here, and getAllCustomer exposes it.
 */
package com.calvaza.playticketbar.contact.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.contact.adapter.CmCareVpAdapter;
import com.calvaza.playticketbar.contact.bean.CustomerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户关怀的页面
 */
public class CustomerCareActivity extends BaseActivity {

    @Bind(R.id.cmcare_tabl)
    TabLayout mCmcareTabl;
    @Bind(R.id.cmcare_vp)
    ViewPager mCmcareVp;
    private CmCareVpAdapter mCmCareVpAdapter;
    private List<String> mTitleList = new ArrayList<>();
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * One icon per tab, in the same order as mTitleList and mFragmentList, handed to
     * CmCareVpAdapter.
     */
    private int[] IconImg = new int[]{R.mipmap.birthdaycare,
            R.mipmap.festivalcare, R.mipmap.timer};
    private ArrayList<CustomerBean> mAllCustomerList=new ArrayList<>();


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initView();
        initData();
        tabViewSetView();
        resetTablayout();
    }

    /**
     * 顶部的视图
     */
    private void initView() {
        TitleManager.showDefaultTitle(CustomerCareActivity.this, "客户关怀");
    }

    /**
     * 设置tab的标题和自定义视图
     */
    private void resetTablayout() {
        // Titles are applied by index, so this assumes at least as many tabs as titles, which
        // holds once the pager has the three fragments.
        for (int i = 0; i < mTitleList.size(); i++) {
            mCmcareTabl.getTabAt(i).setText(mTitleList.get(i));
        }

        for (int i = 0; i < mCmcareTabl.getTabCount(); i++) {
            TabLayout.Tab tab = mCmcareTabl.getTabAt(i);
            if (tab != null) {
                // The adapter's custom view replaces each tab's default look, using the icon at
                // the same index.
                tab.setCustomView(mCmCareVpAdapter.getTabView(i));
            }
        }
    }


    /**
     * 填充viewpager并与tablayout关联
     */
    private void tabViewSetView() {
        mCmCareVpAdapter = new CmCareVpAdapter(getSupportFragmentManager(),
                mTitleList, mFragmentList, IconImg,
                CustomerCareActivity.this);
        mCmcareVp.setAdapter(mCmCareVpAdapter);
        // A limit of 3 keeps all three fragment pages alive instead of recreating them when tabs
        // switch.
        mCmcareVp.setOffscreenPageLimit(3);

        mCmcareTabl.setupWithViewPager(mCmcareVp);
    }

    /**
     * 数据
     */
    private void initData() {
        mAllCustomerList.clear();
        // The extra may be absent; the list then stays empty rather than null.
        List<CustomerBean> allcustomerList = (List<CustomerBean>)
                getIntent().getSerializableExtra("mAllCustomerList");
        if (allcustomerList!=null){
            mAllCustomerList.addAll(allcustomerList);
        }

        mTitleList.add("生日关怀");
        mTitleList.add("节日关怀");
        mTitleList.add("定时提醒");

        //生日关怀模块
        BirthCareFragment BirCareFragment = new BirthCareFragment();
        //节日关怀模块
        FesCareFragment FesCareFragment = new FesCareFragment();
        //定时提醒模块
        TimerFragment TimerFragment = new TimerFragment();


        mFragmentList.add(BirCareFragment);
        mFragmentList.add(FesCareFragment);
        mFragmentList.add(TimerFragment);



    }

    @Override
    public int getContentId() {
        return R.layout.activity_customer_care;
    }


    /**
     * Returns the field itself, so callers see and share later changes to it.
     */
    public  List<CustomerBean>  getAllCustomer(){
        return mAllCustomerList;
    }
}
