/*
 * Shows the user's groups in two lists: groups they manage (role 1 or 2) and groups they joined
 * (role 3). On creation it shows a loading page, fills the lists from the database cache, then
 * fetches from the server. A successful fetch repopulates both lists and rewrites the cache on a
 * background thread. A failed fetch shows the error page only when the cache was empty. Once the
 * activity has been stopped, each later resume repeats the cache read and the fetch, and tapping a
 * row opens the group chat for that group.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.MyListView;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.contact.adapter.GroupAdapter;
import com.calvaza.playticketbar.contact.bean.GroupBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.contact.utils.GroupDbUtils;
import com.calvaza.playticketbar.message.chat.bean.GroupOtherUser;
import com.calvaza.playticketbar.message.view.GroupChatMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGroupActivty extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.lv_managergroup)
    MyListView mLvManagergroup;
    @Bind(R.id.lv_addgroup)
    MyListView mLvAddgroup;
    /**
     * setAdapter hands the manage and joined lists to the adapters once and afterwards only clears
     * and refills these same list objects before notifying, so they must never be reassigned.
     */
    private List<GroupBean> mGroupList = new ArrayList<>();
    private List<GroupBean> mGroupManageList = new ArrayList<>();
    private List<GroupBean> mGroupJionList = new ArrayList<>();

    private GroupAdapter mAdapter1;
    private GroupAdapter mAdapter2;
    /**
     * Result of the last cache read; the failure callbacks use it to decide whether cached content
     * is on screen.
     */
    private List<GroupBean> groupBeens;
    /**
     * Starts false and becomes true in onStop, so the first onResume does not repeat the load
     * already started from bindView.
     */
    private boolean isFirst;
    private GroupDbUtils groupDbUtils;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView() {
        TitleManager.showDefaultTitleRight(this, "我的群", "创建群");
        findViewById(R.id.txt_right).setOnClickListener(this);
        groupDbUtils = GroupDbUtils.getInstance();
    }

    private void initData() {
        // If the cache has groups, getGroupCache replaces this loading page with content at once
        // through setAdapter.
        showExceptionPage(LoadingState.STATE_LOADING);
        mLvAddgroup.setOnItemClickListener(this);
        mLvManagergroup.setOnItemClickListener(this);
        // 获得所有群
        getGroupCache();
        // The network call runs after the cache read, so server data overwrites whatever the cache
        // displayed.
        getGroups();
    }

    /**
     * 获得所有群
     */
    private void getGroups() {
        Map<String, String> map = new HashMap<>();
        ContactModel.getInstance().getGroups(Sign.headerMap(map),
                new ApiCallBack<List<GroupBean>>() {
                    @Override
                    public void onSucc(List<GroupBean> data) {
                        setAdapter(data);
                        updateGroupCache(data);
                    }

                    @Override
                    public void onFail() {
                        // An error page appears only when no cached groups were shown; for
                        // example, if the cache held 3 groups and the request fails, those 3 stay
                        // visible.
                        if (null == groupBeens || groupBeens.size() <= 0) {
                            showExceptionPage(LoadingState.STATE_ERROR);
                        }
                    }

                    @Override
                    public void onMessage(int code, String message) {
                        if (null == groupBeens || groupBeens.size() <= 0) {
                            showExceptionPage(LoadingState.STATE_ERROR);
                        }
                    }
                });
    }

    /**
     * Clears all three lists, copies data in, then splits it by role. For roles [1, 3, 2, 5], the
     * manage list gets the 1 and the 2, the joined list gets the 3, and the 5 stays only in
     * mGroupList. Null data leaves both visible lists empty but still shows the content page.
     */
    private void setAdapter(List<GroupBean> data) {
        showContentPage();
        mGroupList.clear();
        mGroupManageList.clear();
        mGroupJionList.clear();
        if (null != data) {
            mGroupList.addAll(data);
            for (GroupBean groupBean : mGroupList) {
                if (groupBean.getRole() == 1 || groupBean.getRole() == 2) {  // 管理的群
                    mGroupManageList.add(groupBean);
                } else if (groupBean.getRole() == 3) {  // 加入的群
                    mGroupJionList.add(groupBean);
                }
            }
        }

        // The first call creates each adapter and attaches it; later calls only notify, because
        // the adapter already holds the refilled list.
        if (mAdapter1 == null) {
            mAdapter1 = new GroupAdapter(mGroupManageList);
            mLvManagergroup.setAdapter(mAdapter1);
        } else {
            mAdapter1.notifyDataSetChanged();
        }
        if (mAdapter2 == null) {
            mAdapter2 = new GroupAdapter(mGroupJionList);
            mLvAddgroup.setAdapter(mAdapter2);
        } else {
            mAdapter2.notifyDataSetChanged();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            getGroupCache();
            getGroups();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFirst = true;
    }

    /**
     * 数据库更新缓存
     */
    private void updateGroupCache(final List<GroupBean> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                groupDbUtils.deleteAll();
                if (data != null) {
                    for (GroupBean groupBean : data) {
                        groupDbUtils.insert(groupBean);
                    }
                }
            }
        }).start();
    }

    private void getGroupCache() {
        // Runs on the calling thread. An empty or null result leaves the loading page in place
        // until the network answers.
        groupBeens = groupDbUtils.queryAll();
        if (null != groupBeens && groupBeens.size() > 0) {
            setAdapter(groupBeens);
        }
    }

    /**
     * 网络错误界面
     */
    public void showExceptionPage(LoadingState state) {
        // Supplies mOnRetryListener so the retry action on the error page restarts the server
        // fetch.
        showExceptionPage(mOnRetryListener, state);
    }

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            // A retry only refetches from the server; it does not reread the cache.
            showExceptionPage(LoadingState.STATE_LOADING);
            getGroups();
        }
    };

    @Override
    public int getContentId() {
        return R.layout.activity_mygroup_activty;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_right:
                startActivity(new Intent(this, CreateGroupChatActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        GroupOtherUser groupOtherUser = null;
        // The parent's id selects which role list to index. Position matches that list because
        // each adapter was built from it in the same order.
        switch (parent.getId()) {
            case R.id.lv_managergroup:
                // The numeric id is turned into a string by concatenation.
                groupOtherUser = new GroupOtherUser(mGroupManageList.get(position).getId() + "",
                        mGroupManageList.get(position).getName(),
                        mGroupManageList.get(position).getImage());
                break;
            case R.id.lv_addgroup:
                groupOtherUser = new GroupOtherUser(mGroupJionList.get(position).getId() + "",
                        mGroupJionList.get(position).getName(),
                        mGroupJionList.get(position).getImage());
                break;
        }
        bundle.putParcelable("groupUser", groupOtherUser);
        Util.startActivity(mContext, GroupChatMainActivity.class, bundle);
    }
}
