/*
 * Lets the user pick one sub-category from a two-level list fetched from the server, then forwards
 * the chosen parent and child to a follow-up screen. bindView reads the "type" extra, which sets
 * the title here and the destination in next, and then starts the load. industryRequest calls
 * NoMvpModel and reports the outcome to mHandler, whose messages either attach an IndustryAdapter
 * or show the empty, no-network or error page. The child-click listener keeps a single selection
 * by replacing beans in industryList with selected or unselected copies. It also records the last
 * tapped position in indexf, indexz and select.
 */
package com.calvaza.playticketbar.login.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogEditOnclick;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.contact.view.HandAddCmActivity;
import com.calvaza.playticketbar.contact.view.HandAddCmDetailsActivity;
import com.calvaza.playticketbar.find.view.DemandActivity;
import com.calvaza.playticketbar.find.view.UpdataDemandActivity;
import com.calvaza.playticketbar.home.view.FollowIndustryActivity;
import com.calvaza.playticketbar.home.view.HairNeedActivity;
import com.calvaza.playticketbar.login.adapter.IndustryAdapter;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.personal.model.NoMvpModel;
import com.calvaza.playticketbar.personal.view.impl.activity.EditPerfectionDatumActivityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 *选择所在的行业 的界面
 */

public class IndustrySelect extends BaseActivity {

    private ExpandableListView expandableListView;
    private IndustryAdapter adapter;
    private List<IndustryBean> industryList;
    /**
     * selectTrue1 holds the chosen parent and selectTrue2 the chosen child. The click listener
     * always sets or clears them together, and next sends both.
     */
    private IndustryBean selectTrue1;
    private IndustryBean selectTrue2;
    /**
     * indexf and indexz hold the group and child index of the last tapped item, and both start at
     * 0.
     */
    private int indexf;
    private int indexz;
    /**
     * Key of the last tapped position, built as group + "a" + child, for example "2a5". Comparing
     * it with the current tap tells the listener whether an earlier selection elsewhere must be
     * cleared.
     */
    private String select = "a";
    private String type;
    private NoMvpModel model;

    public void next(View v) {
        // The two beans are set and cleared together, so the null check on selectTrue1 also keeps
        // selectTrue2 from being dereferenced when nothing is chosen.
        if (selectTrue1 == null || !selectTrue2.isSelect()) {
            ToastUtils.showShort(this,"您还未选中任何行业！");
        } else {
            Intent intent = null;
            // The "type" extra picks the destination, with "0" through "7" each mapped to one
            // screen.
            if (type.equals("0"))
                intent = new Intent(this, PerfectionDatumActivityView.class);
            if (type.equals("1"))
                intent = new Intent(this, EditPerfectionDatumActivityView.class);
            if (type.equals("2"))
                intent = new Intent(this, FollowIndustryActivity.class);
            if (type.equals("3"))
                intent = new Intent(this, DemandActivity.class);
            if (type.equals("4"))
                intent = new Intent(this, HandAddCmActivity.class);
            if (type.equals("5"))
                intent = new Intent(this, HandAddCmDetailsActivity.class);
           if (type.equals("6"))
                intent = new Intent(this, HairNeedActivity.class);
            if (type.equals("7"))
                intent = new Intent(this, UpdataDemandActivity.class);
            /*传递用户所选的行业对象 并打开下一个界面*/
            intent.putExtra("IndustryBean1", selectTrue1);
            intent.putExtra("IndustryBean2", selectTrue2);
            // With CLEAR_TOP plus SINGLE_TOP, an instance of the target already in the task
            // receives this intent and the activities above it are removed, instead of a new copy
            // being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 0);
            finish();//结束界面
        }
    }

    /**
     * The handler is created with the activity on the main thread, so messages posted from the
     * request callbacks are handled there and can safely touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The adapter wraps the same industryList object that the click listener edits, so
                // notifyDataSetChanged shows those edits.
                case 0:
                    // 实例化适配器
                    adapter = new IndustryAdapter(IndustrySelect.this, industryList);
                    //为选择行业的列表控件加载适配器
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
     * Retrying from any exception page reruns the whole load, starting again from the loading
     * page.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            jsonData();
        }
    };

    private void jsonData() {
        showExceptionPage(LoadingState.STATE_LOADING);
        industryRequest();
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen has no presenter and calls NoMvpModel directly.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);
        // 获取传来的类型(决定标题和下一个界面)
        type = getIntent().getStringExtra("type");
        // Type "3" gets its own title, and every other type, including a missing extra, gets the
        // default one.
        if ("3".equals(type)) {
            TitleManager.showBlueTitle(this, "选择需求分类", null, -1, null, 0);
        } else {
            TitleManager.showBlueTitle(this, "选择所在的行业", null, -1, null, 0);
        }
        model = new NoMvpModel();
        //获取选择行业的列表控件
        expandableListView = (ExpandableListView) findViewById(R.id.left_drawer);
        // 获取选择行业的json数据
        jsonData();
        //监听事件，点击发生的动作
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, final int groupPosition, final int childPosition, long l) {
                // Fresh beans are assigned first, so after this tap both fields hold either the
                // new pick or null, never the previous pick.
                selectTrue1 = new IndustryBean();
                selectTrue2 = new IndustryBean();
                final IndustryBean one = industryList.get(groupPosition);
                final List<IndustryBean> two = one.getChild();
                // Tapping the child that is already selected deselects it. The child and its group
                // are replaced with copies marked false, and nothing remains chosen.
                if (industryList.get(groupPosition).getChild().get(childPosition).isSelect() == true) {
                    two.set(childPosition, new IndustryBean(two.get(childPosition).getId(), two.get(childPosition).getName(), null, false));
                    industryList.set(groupPosition, new IndustryBean(one.getId(), one.getName(), two, false));
                    selectTrue1 = null;
                    selectTrue2 = null;
                } else {
                    // Otherwise the child and its group are replaced with copies marked true, and
                    // the child copy is built with null for its own children.
                    two.set(childPosition, new IndustryBean(two.get(childPosition).getId(), two.get(childPosition).getName(), null, true));
                    industryList.set(groupPosition, new IndustryBean(one.getId(), one.getName(), two, true));
                    selectTrue1 = industryList.get(groupPosition);
                    selectTrue2 = industryList.get(groupPosition).getChild().get(childPosition);
                    // Picking this particular entry also opens a text dialog. Confirming only
                    // shows a toast containing the typed text, while cancelling undoes the pick.
                    if (industryList.get(groupPosition).getChild().get(childPosition).getName().equals("其他")) {//"其他"加上提示框
                        CustomDialog.showEditCustomMessageTile3(IndustrySelect.this, "其他行业", "请输入你行业内容...", new DialogEditOnclick() {
                            @Override
                            public void confirm(String msg) {
                                ToastUtils.showLong(IndustrySelect.this, "谢谢你的输入我们会考虑考虑将 " + msg + "行业 加入列表中");
                            }

                            @Override
                            public void cancel() {
                                // Cancel unmarks this child if it is still marked and clears both
                                // chosen beans, so next refuses until another item is picked.
                                if (industryList.get(groupPosition).getChild().get(childPosition).isSelect() == true) {
                                    two.set(childPosition, new IndustryBean(two.get(childPosition).getId(), two.get(childPosition).getName(), null, false));
                                    industryList.set(groupPosition, new IndustryBean(one.getId(), one.getName(), two, false));
                                    selectTrue1 = null;
                                    selectTrue2 = null;
                                }
                                // The cancel path repeats the bookkeeping of the tap itself: it
                                // unmarks an earlier selection at a different position and then
                                // records this one.
                                if (!select.equals(groupPosition + "a" + childPosition)) {
                                    IndustryBean one1 = industryList.get(indexf);
                                    List<IndustryBean> two = one1.getChild();
                                    if (one1.getChild().get(indexz).isSelect() == true) {
                                        two.set(indexz, new IndustryBean(two.get(indexz).getId(), two.get(indexz).getName(), null, false));
                                        industryList.set(indexf, new IndustryBean(one1.getId(), one1.getName(), two, false));

                                    }
                                }
                                indexf = groupPosition;
                                indexz = childPosition;
                                select = indexf + "a" + indexz;
                                adapter.notifyDataSetChanged();

                            }
                        });
                    }
                }
                // An earlier selection at another position is unmarked so that only one child
                // stays selected. For example, with "0a2" recorded, tapping group 0 child 1
                // unmarks child 2 and rebuilds group 0 as still marked, because indexf equals the
                // tapped group and that group was just marked. Tapping group 1 child 0 instead
                // rebuilds group 0 as unmarked.
                if (!select.equals(groupPosition + "a" + childPosition)) {
                    IndustryBean one1 = industryList.get(indexf);
                    List<IndustryBean> two1 = one1.getChild();
                    if (one1.getChild().get(indexz).isSelect() == true) {
                        two1.set(indexz, new IndustryBean(two1.get(indexz).getId(), two1.get(indexz).getName(), null, false));
                        industryList.set(indexf, new IndustryBean(one1.getId(), one1.getName(), two1, indexf == groupPosition && one1.isSelect()));

                    }
                }
                // The tap is recorded as the last position whether it selected or deselected, and
                // the adapter then redraws from the edited list.
                indexf = groupPosition;
                indexz = childPosition;
                select = indexf + "a" + indexz;
                adapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.activity_industry_select;
    }

    /*
    选择行业 接口的数据请求
     */
    private void industryRequest() {
        // Without a connection no request is sent. The no-network page is shown here and shown
        // again when message 2 is handled.
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {// 判断请求接口的网络连接
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
            mHandler.sendEmptyMessage(2);//为网络无法链接 做的操作
        } else {
            // The request carries the header map that Sign.headerMap returns for an empty map.
            model.IndustryRequest(Sign.headerMap(new HashMap<>()), new ApiCallBack<List<IndustryBean>>() {
                @Override
                public void onSucc(List<IndustryBean> data) {
                    showContentPage();// 显示内容界面
                    // The list is created on the first success and the received entries are
                    // appended to it. Message 0, which builds the adapter, is only sent when the
                    // list is non-empty.
                    if (null == industryList) {
                        industryList = new ArrayList<>();
                    }
                    industryList.addAll(data);
                    if (industryList != null && industryList.size() > 0) {
                        mHandler.sendEmptyMessage(0);//加载选择行业列表
                    } else {
                        mHandler.sendEmptyMessage(1);//为空 做的操作
                    }
                }

                @Override
                public void onFail() {
                    // A failed request posts message 2, the no-network page, and also switches to
                    // the error page here. A coded server message instead posts message 3, the
                    // error page.
                    mHandler.sendEmptyMessage(2);//为网络无法链接 做的操作
                    showExceptionPage(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String message) {
                    mHandler.sendEmptyMessage(3);
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            });
        }
    }


    /**
     * Every exception page on this screen carries mOnRetryListener, so a retry always restarts the
     * load through jsonData.
     */
    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }
}
