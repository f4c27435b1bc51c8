/*
 * Shows the industry tree in an expandable list, lets the user toggle child industries as
 * followed, and submits them once at least three are chosen. bindView reads the intent extras,
 * creates the model and starts the load. industryRequest fetches the tree, pre-selects the preset
 * industry and the already-followed ids, then posts to mHandler, which installs the adapter or
 * shows an empty, no-network or error page. All of those pages share mOnRetryListener, so a retry
 * runs the whole load again. The child click listener and next() both read industryList, so they
 * depend on a successful load having filled it.
 */
package com.calvaza.playticketbar.login.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.adapter.IndustryAdapter;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndustrySelect_Attention extends BaseActivity {

    private ExpandableListView expandableListView;
    private List<IndustryBean> industryList;

    private NoMvpModel model;
    private List<IndustryBean> listTrue;
    private IndustryBean initialIndustry;
    /**
     * Set from the "IndustryBean2" extra. When present, its id is pre-selected after loading, and
     * a successful submit opens HomeActivity instead of only closing this screen.
     */
    private IndustryBean presetIndustry;
    private IndustryAdapter adapter;
    /**
     * Ids of already-followed industries, as decimal strings from the "industrys" extra. bindView
     * replaces this empty list, possibly with null when the extra is absent, so the load checks
     * for null before using it.
     */
    private List<String> industrys=new ArrayList<>();
    /**
     * Message codes: 0 builds the adapter on the freshly loaded industryList and closes the
     * loading dialog; 1, 2 and 3 show the empty, no-network and error pages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //行业列表
                    adapter = new IndustryAdapter(IndustrySelect_Attention.this, industryList);
                    expandableListView.setAdapter(adapter);
                    LoadManager.dismissLoad();
                    break;
                case 1:
                    showExceptionPage(LoadingState.STATE_EMPTY);
                    break;
                case 2:
                    showExceptionPage(LoadingState.STATE_NO_NET);
                    break;
                case 3:
                    showExceptionPage(LoadingState.STATE_ERROR);
                    break;
            }
        }
    };
    /**
     * Every exception page shown through showExceptionPage(LoadingState) gets this listener, so a
     * retry goes back to the loading page and sends a fresh request.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            jsonData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expandableListView=(ExpandableListView)findViewById(R.id.left_drawer);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The tap toggles a child only when its id differs from the logged-in user's own
                // industry id, so that industry cannot be toggled here.
                if (industryList.get(groupPosition).getChild().get(childPosition).getId()!=UserManager.getInstance().getUser().getIndustryId()){
                    IndustryBean one=industryList.get(groupPosition);          //不能操作的行业则不操作
                    List<IndustryBean> two=one.getChild();
                    if (industryList.get(groupPosition).getChild().get(childPosition).isSelect()){
                        // The child is replaced with a new bean that has the flipped flag and a
                        // null child list. The group is rebuilt around the same child list with
                        // the same flag, so the group's flag follows whichever child was tapped
                        // last.
                        two.set(childPosition,new IndustryBean(two.get(childPosition).getId(),two.get(childPosition).getName(),null,false));
                        industryList.set(groupPosition,new IndustryBean(one.getId(),one.getName(),two,false));
                    }else {
                        two.set(childPosition,new IndustryBean(two.get(childPosition).getId(),two.get(childPosition).getName(),null,true));
                        industryList.set(groupPosition,new IndustryBean(one.getId(),one.getName(),two,true));
                    }
                    adapter.notifyDataSetChanged();
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });

    }

    //下一步
    public void next(View v) {
        // Gathers every selected child across all groups, ignoring the group flags. For example, 2
        // selected children produce the toast, while 3 or more are submitted.
        List<IndustryBean> ind = new ArrayList<>();
        for (IndustryBean g : industryList) {
            for (IndustryBean f : g.getChild()){
                if (f.isSelect()) {
                    ind.add(f);
                }
            }
        }
        if (ind != null && ind.size() >= 3) {
            jsonAddOk(ind);//提交关注的行业到接口

        } else {
            ToastUtils.showShort(this, "请最少选择3个行业进行关注！");
        }


    }

    /**
     * Switches to the loading page before the request; industryRequest's callbacks then replace it
     * with the content or an exception page.
     */
    private void jsonData() {
        showExceptionPage(LoadingState.STATE_LOADING);
        /**
         * 行业请求
         */
        industryRequest();
    }

    /**
     * 添加行业
     */
    private void jsonAddOk(List<IndustryBean> inds) {
        LoadManager.showLoad(this, "正在提交关注的行业");
        Map<String, String> map = new HashMap<>();
        // A colon follows each id, including the last, so ids 4, 7 and 9 become "4:7:9:".
        StringBuffer sb = new StringBuffer();
        for (IndustryBean g : inds) {
            sb.append(g.getId() + ":");
        }
        map.put("ids", sb.toString());
        map.put("type", "1");
        // With no network the request is skipped: the dialog closes and message 2 shows the
        // no-network page, whose retry reloads the list rather than resubmitting.
        if (!NetWorkUtil.isNetWorkConnected(IndustrySelect_Attention.this)) {
            ToastUtils.showShort(IndustrySelect_Attention.this, getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();

            mHandler.sendEmptyMessage(2);
        } else {
            model.followRequest(Sign.headerMap(map), map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String s) {
                    LoadManager.dismissLoad();
                    // With a preset industry the user goes on to HomeActivity and
                    // AppManager.exitLogin() is called; otherwise this screen just finishes.
                    if (presetIndustry != null) {
                        startActivity(new Intent(IndustrySelect_Attention.this, HomeActivity.class));
                        AppManager.exitLogin();
                    } else {
                        IndustrySelect_Attention.this.finish();
                    }
                }

                @Override
                public void onFail() {
                    ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.requestFault));
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String msg) {
                    ToastUtils.showShort(IndustrySelect_Attention.this, msg + "  错误代码：" + code);
                    LoadManager.dismissLoad();
                }
            });
        }

    }

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter; this screen calls NoMvpModel directly.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);
        TitleManager.showBlueTitle(this, "选择关注行业", null, -1, null, 0);
        initialIndustry = (IndustryBean) getIntent().getSerializableExtra("IndustryBean1");
        presetIndustry = (IndustryBean) getIntent().getSerializableExtra("IndustryBean2");
        industrys = getIntent().getStringArrayListExtra("industrys");//已关注的
        // The model must exist before jsonData runs, because industryRequest calls it.
        model = new NoMvpModel();
        jsonData();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_industry_select;
    }

    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    /**
     * 行业请求
     */
    private void industryRequest() {
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(IndustrySelect_Attention.this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
            mHandler.sendEmptyMessage(2);
        } else {
            model.IndustryRequest(Sign.headerMap(new HashMap<String, String>()), new ApiCallBack<List<IndustryBean>>() {
                @Override
                public void onSucc(List<IndustryBean> list) {
                    showContentPage();
                    // On a reload the existing list is cleared and refilled rather than replaced.
                    if (industryList == null)
                        industryList = new ArrayList<>();
                    else
                        industryList.clear();
                    industryList.addAll(list);
                    // Only children are searched for the preset id; groups are never marked here.
                    if (presetIndustry != null) {
                        for (IndustryBean g:industryList){
                            for (IndustryBean g1:g.getChild()){
                                if (presetIndustry.getId()==g1.getId()){
                                    g1.setSelect(true);
                                }
                            }
                        }
                    }
                    //已关注的行业被选中
                    if (industrys!=null&&industrys.size()>0){
                        for (IndustryBean g:industryList){
                            for (IndustryBean g1:g.getChild()){
                                for (String f:industrys){
                                    if (Integer.parseInt(f)==g1.getId()){
                                        g1.setSelect(true);
                                        LogUtil.i("已关注行业id:"+f);
                                    }
                                }
                            }
                        }
                    }
                    // An empty response posts message 1 for the empty page; otherwise message 0
                    // installs the adapter.
                    if (industryList != null && industryList.size() > 0) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFail() {

                    mHandler.sendEmptyMessage(2);
                    showExceptionPage(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String msg) {

                    mHandler.sendEmptyMessage(3);
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            });
        }
    }
}
