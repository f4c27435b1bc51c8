/*
 * Lists incoming friend requests. Opening the screen marks system messages read, shows a loading
 * page, fills the list from the database cache and then fetches from the server. A successful
 * fetch replaces the list and rewrites the cache on a background thread. A long press asks for
 * confirmation, deletes the request on the server, and on success removes it from the list and the
 * database. A tap opens the requesting user's detail page, and each resume after the activity has
 * been stopped reloads both cache and server data.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.contact.adapter.NewFriendAdapter;
import com.calvaza.playticketbar.contact.bean.NewFriendBean;
import com.calvaza.playticketbar.contact.dbentity.NewFriendEntity;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.contact.utils.NewFriendDbUtils;
import com.calvaza.playticketbar.message.chat.utils.SystemMessageDBUtil;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener{

    @Bind(R.id.newfriend_lv)
    ListView newfriendLv;

    private NewFriendAdapter friendAdapter;
    /**
     * This single list backs the adapter; the cache reader, the fetch callback and the delete
     * callback all change it in place.
     */
    private List<NewFriendBean> newFriendBeanList = new ArrayList<>();
    private boolean isFirst;
    private NewFriendDbUtils newFriendDbUtils;
    /**
     * Last cache read; the failure callbacks show the error page only when this is null or empty.
     */
    private List<NewFriendEntity> newFriendEntities;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

        // Marks the new-friend system messages read before the list loads.
        SystemMessageDBUtil.getInstance().setNewRead();

        initView();
        initData();
    }

    private void initView() {

        // Replaced by content at once if getNewFriendCache finds cached rows.
        showExceptionPage(LoadingState.STATE_LOADING);

        TitleManager.showBlueTitle(this, "新的朋友", null,
                -1, "添加", 0);
        findViewById(R.id.txt_right).setOnClickListener(this);
        newfriendLv.setOnItemLongClickListener(this);
        newfriendLv.setOnItemClickListener(this);

        newFriendDbUtils = NewFriendDbUtils.getInstance();
    }

    private void initData() {
        getNewFriendCache();
        // 从服务器获取申请信息
        getNewFriends();
    }

    /**
     * 获取新的朋友列表
     */
    private void getNewFriends() {
        Map<String, String> map = new HashMap<>();

        ContactModel.getInstance().getNewFriend(Sign.headerMap(map),
                new ApiCallBack<List<NewFriendBean>>() {
            @Override
            public void onSucc(List<NewFriendBean> data) {
                // The cache is updated only for a non-null result.
                newFriendBeanList.clear();
                // Either way, cached rows shown earlier are gone from the list because of the
                // clear above; null data shows an empty list.
                if (null != data) {
                    newFriendBeanList.addAll(data);
                    setAdapter();

                    // A copy is passed so the background thread iterates its own list while the UI
                    // thread may clear or refill newFriendBeanList.
                    updateNewFriendCache(new ArrayList<>(newFriendBeanList));
                } else {
                    setAdapter();
                }
            }

            @Override
            public void onFail() {
                // For example, with 2 cached requests on screen a failed fetch leaves them visible
                // instead of showing the error page.
                if (null == newFriendEntities ||
                        newFriendEntities.size() <= 0) {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            }

            @Override
            public void onMessage(int code, String message) {
                if (null == newFriendEntities ||
                        newFriendEntities.size() <= 0) {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            }
        });
    }

    private void setAdapter() {

        showContentPage();

        // The adapter is created once on newFriendBeanList; later calls only notify it of changes
        // to that same list.
        if (null == friendAdapter) {
            friendAdapter = new NewFriendAdapter(newFriendBeanList);
            newfriendLv.setAdapter(friendAdapter);
        } else {
            friendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 修改数据库缓存
     */
    private void updateNewFriendCache(final List<NewFriendBean> newFriendBeanList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Deletes every cached row first, then converts each bean into a NewFriendEntity
                // and inserts it. A null list leaves the table empty.
                newFriendDbUtils.deleteAll();
                if (null != newFriendBeanList) {
                    for (NewFriendBean friendBean : newFriendBeanList) {
                        NewFriendEntity newFriendEntity = new NewFriendEntity(friendBean.getId(),
                                friendBean.getUserId(), friendBean.getName(), friendBean.getGroupName(),
                                friendBean.getCompany(), friendBean.getHeading(), friendBean.getStatus(),
                                friendBean.getResource(), friendBean.getAuthStatus(), friendBean.getTrueName());
                        newFriendDbUtils.insert(newFriendEntity);
                    }
                }
            }
        }).start();
    }

    /**
     * 获取数据库缓存
     */
    public void getNewFriendCache() {
        // Clears the list even when the cache turns out empty. It reads on the calling thread and
        // converts each entity back to a bean, calling setAdapter only when at least one row
        // exists.
        newFriendBeanList.clear();
        newFriendEntities = newFriendDbUtils.queryAll();
        if (null != newFriendEntities && newFriendEntities.size() > 0) {
            for (NewFriendEntity newFriendEntity : newFriendEntities) {
                NewFriendBean friendBean = new NewFriendBean();
                friendBean.setAuthStatus(newFriendEntity.getAuthStatus());
                friendBean.setCompany(newFriendEntity.getCompany());
                friendBean.setGroupName(newFriendEntity.getGroupName());
                friendBean.setHeading(newFriendEntity.getHeading());
                // The entity id is a long; it is narrowed to the bean's int id.
                friendBean.setId((int) newFriendEntity.getId());
                friendBean.setResource(newFriendEntity.getResource());
                friendBean.setStatus(newFriendEntity.getStatus());
                friendBean.setUserId(newFriendEntity.getUserId());
                friendBean.setName(newFriendEntity.getName());
                friendBean.setTrueName(newFriendEntity.getTrueName());
                newFriendBeanList.add(friendBean);
            }

            setAdapter();

        }
    }

    /**
     * 网络错误界面
     */
    public void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            // Shows the loading page, then refetches from the server only.
            showExceptionPage(LoadingState.STATE_LOADING);
            getNewFriends();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after onStop has set isFirst, so returning from another screen refreshes the
        // requests.
        if (isFirst) {
            getNewFriendCache();
            getNewFriends();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFirst = true;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_right:
                startActivity(new Intent(this, AddFriendsActivity.class));
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // position is captured final, so confirm deletes the entry at that index when the dialog
        // closes. Cancel does nothing.
        CustomDialog.showCustomMessageTile1(this,"提示", "确定删除?", new DialogOnclick() {
            @Override
            public void confirm() {
                if (null != newFriendBeanList.get(position)) {
                    deleteApply(newFriendBeanList.get(position));
                }
            }

            @Override
            public void cancel() {

            }
        });
        return true;
    }

    /**
     * 删除申请
     */
    private void deleteApply(final NewFriendBean newFriendBean) {
        Map<String, String> map = new HashMap<>();
        // The id map is signed into the headers and also sent as the request parameters.
        map.put("id", newFriendBean.getId() + "");

        ContactModel.getInstance().deleteAppply(Sign.headerMap(map), map,
                new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                // Removes the bean by object, refreshes the list, then deletes the cached row
                // found by the id string on the UI thread.
                newFriendBeanList.remove(newFriendBean);
                friendAdapter.notifyDataSetChanged();

                NewFriendEntity newFriendEntity = newFriendDbUtils.queryById(newFriendBean.getId() + "");
                if (null != newFriendEntity) {
                    newFriendDbUtils.delete(newFriendEntity);
                }
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(NewFriendActivity.this, "删除失败");
            }

            @Override
            public void onMessage(int code, String message) {
                // Shows the server's message text as a toast.
                ToastUtils.showShort(NewFriendActivity.this, message);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The user id is sent as a string extra, and resource is always "2" from this screen.
        long userId = newFriendBeanList.get(position).getUserId();
        Intent intent = new Intent(this, UserPersonDetailActivity.class);
        intent.putExtra("userId", userId + "");
        intent.putExtra("resource", "2");
        startActivity(intent);
    }
}
