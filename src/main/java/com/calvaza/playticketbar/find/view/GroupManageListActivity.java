/*
 * Lists the administrators of a group that is passed in through the starting intent, and opens a
 * user's detail page when a row is tapped. There is no presenter, and all the work happens once in
 * InitView when the view is bound. refreshView is bound, but no refresh listener is set on it
 * here.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.find.adapter.GroupManageList;
import com.calvaza.playticketbar.find.bean.GroupInfoBean;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

/**
 * 群管理列表
 */
public class GroupManageListActivity extends BaseActivity {

    @Bind(R.id.find_GroupManageList_list)
    PullableListView mRecycleView;
    @Bind(R.id.find_groupManagelist_yrefresh_view)
    PullToRefreshLayout refreshView;
    private GroupManageList manageList;
    private GroupInfoBean groupInfoBean;

    @Override
    public void bindView(Bundle savedInstanceState) {
        InitView();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_group_manage_list;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public void InitView() {
        TitleManager.showBlueTitle(GroupManageListActivity.this, "群管理", null, -1, null, 0);
        // Expects the intent to carry extras, with the group bean stored under the key
        // GroupManageList. When the bean is null, no adapter is set and the list stays empty.
        groupInfoBean = (GroupInfoBean) getIntent().getExtras().get("GroupManageList");
        if (groupInfoBean != null) {
            manageList = new GroupManageList(GroupManageListActivity.this, groupInfoBean);
            mRecycleView.setAdapter(manageList);
            manageList.notifyDataSetChanged();
        }

        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupManageListActivity.this, UserPersonDetailActivity.class);
                // Indexes getGroupAdministrator() by row position, so it relies on row n of the
                // adapter being the nth administrator. Like the people search screen, it passes
                // resource "2".
                intent.putExtra("userId", groupInfoBean.getGroupAdministrator().get(position).getUserId() + "");
                intent.putExtra("resource","2");
                startActivity(intent);
            }

        });
    }
}
