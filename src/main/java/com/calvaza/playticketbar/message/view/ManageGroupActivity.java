/*
 * Lets a group manager switch three group settings on or off: menu, tribune and activity, each
 * shown as a SwitchButton. bindView finds the switches, registers this activity as their click
 * listener and calls initGroupManager. That method loads the current settings through
 * ApiManager.initGroupManager on an io thread and sets the switches on the main thread. Each tap
 * sends the switch's new state as a type and status pair to ApiManager.groupManager, and the
 * switch is flipped back if the change cannot be sent or is refused. An invalid-token reply to
 * either call goes to AppManager.startLoninHome.
 */
package com.calvaza.playticketbar.message.view;

import android.os.Bundle;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.message.bean.GroupManagerEntity;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ManageGroupActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Shows the MENU setting; named after its layout id.
     */
    private SwitchButton bottom;
    /**
     * Shows the TRIBUNE setting.
     */
    private SwitchButton forum;
    private SwitchButton activity;

    /**
     * Sent as the "type" parameter. managerGroup also compares the type to these strings to pick
     * which switch to flip back.
     */
    private  final String MENU="MENU";
    private  final String TRIBUNE="TRIBUNE";
    private  final String ACTIVITY="ACTIVITY";
    private String groupId;


    @Override
    public int getContentId() {
        return R.layout.ly_manage_group;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this,"管理群");
        // Put into both requests as is, even when the intent carries no groupId.
        groupId=getIntent().getStringExtra("groupId");

        bottom = (SwitchButton) mRootView.findViewById(R.id.bottom);
        forum = (SwitchButton) mRootView.findViewById(R.id.forum);
        activity = (SwitchButton) mRootView.findViewById(R.id.activity);

        bottom.setOnClickListener(this);
        forum.setOnClickListener(this);
        activity.setOnClickListener(this);

        initGroupManager();
    }

    private void initGroupManager() {

        // Without a network, only the no-network page is shown and no request is made.
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            showExceptionPage(mRetryListener, LoadingState.STATE_NO_NET);
        } else {
            showExceptionPage(mRetryListener, LoadingState.STATE_LOADING);
            Map<String,String> params=new HashMap<>();
            params.put("groupId",groupId);
            ApiManager.initGroupManager(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseEntity<GroupManagerEntity>>() {
                        @Override
                        public void call(BaseEntity<GroupManagerEntity> response) {
                            if (response.getCode() == Constant.SUCCESS) {
                                // Any nonzero flag counts as on, so 0 leaves a switch off and 1 or
                                // 2 turns it on.
                                bottom.setChecked(response.getData().getIsShowMenu()==0?false:true);
                                forum.setChecked(response.getData().getIsShowTribune()==0?false:true);
                                activity.setChecked(response.getData().getIsStartActivity()==0?false:true);
                                showContentPage();
                            } else if (response.getCode() == Constant.INVOIDTOKEN) {
                                // On an invalid token, the page is not switched to content and the
                                // login flow takes over.
                                AppManager.startLoninHome(response.getCode());
                            } else {
                                showExceptionPage(mRetryListener, LoadingState.STATE_ERROR);
                                ToastUtils.showShort(mContext, response.getMessage());
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A transport error shows the error page with retry, but no toast.
                            showExceptionPage(mRetryListener, LoadingState.STATE_ERROR);
                        }
                    });
        }

    }
    /**
     * Sends one switch change. Before the reply arrives, the switch already shows the new state.
     * On no network, a non-success code or an error, the tapped switch is flipped
     * back.
     */
    private void managerGroup(final String type,int status) {
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            if (type.equals(TRIBUNE)) {
                // Flips the switch back to its state before the tap: a switch tapped from off to
                // on reads true here and is set to false.
                forum.setChecked(forum.isChecked()?false:true);
            } else if (type.equals(ACTIVITY)) {
                activity.setChecked(activity.isChecked()?false:true);
            } else if (type.equals(MENU)) {
                bottom.setChecked(bottom.isChecked()?false:true);
            }
            ToastUtils.showShort(mContext, "没有网络！");
        } else {
            // The progress dialog is dismissed first in both the reply and the error callback.
            LoadManager.showLoad(mContext,"正在提交");
            Map<String,String> params=new HashMap<>();
            params.put("groupId",groupId);
            params.put("type",type);
            // status is 1 or 0, as computed in onClick.
            params.put("status",status+"");
            ApiManager.groupManager(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseEntity<String>>() {
                        @Override
                        public void call(BaseEntity<String> response) {
                            LoadManager.dismissLoad();
                            if (response.getCode() == Constant.SUCCESS) {
                                if (type.equals(TRIBUNE)) {
                                    // Setting a switch to its own current value leaves it showing
                                    // the state the user chose.
                                    forum.setChecked(forum.isChecked());
                                } else if (type.equals(ACTIVITY)) {
                                    activity.setChecked(activity.isChecked());
                                }
                            } else if (response.getCode() == Constant.INVOIDTOKEN) {
                                // With an invalid token the switch is not flipped back, and login
                                // takes over.
                                AppManager.startLoninHome(response.getCode());
                            } else {
                                // Any other code means the server refused the change, so the
                                // switch is reverted and the server's message is shown.
                                if (type.equals(TRIBUNE)) {
                                    forum.setChecked(forum.isChecked()?false:true);
                                } else if (type.equals(ACTIVITY)) {
                                    activity.setChecked(activity.isChecked()?false:true);
                                } else if (type.equals(MENU)) {
                                    bottom.setChecked(bottom.isChecked()?false:true);
                                }
                                ToastUtils.showShort(mContext, response.getMessage());
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LoadManager.dismissLoad();
                            // A transport error reverts the switch the same way a refused change
                            // does.
                            if (type.equals(TRIBUNE)) {
                                forum.setChecked(forum.isChecked()?false:true);
                            } else if (type.equals(ACTIVITY)) {
                                activity.setChecked(activity.isChecked()?false:true);
                            } else if (type.equals(MENU)) {
                                bottom.setChecked(bottom.isChecked()?false:true);
                            }
                            ToastUtils.showShort(mContext, "服务器错误！");
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // isChecked is read after the tap has toggled the switch, which matches the revert logic:
        // tapping a switch that was off sends status 1.
        switch (v.getId()){
            case R.id.bottom:
                managerGroup(MENU,bottom.isChecked()?1:0);
                break;
            case R.id.forum:
                managerGroup(TRIBUNE,forum.isChecked()?1:0);
                break;
            case R.id.activity:
                managerGroup(ACTIVITY,activity.isChecked()?1:0);
                break;
        }
    }

    /**
     * Retry shows loading and reloads the current settings from the server. Any unsent switch
     * change is not resent.
     */
    private OnRetryListener mRetryListener=new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(mRetryListener,LoadingState.STATE_LOADING);
            initGroupManager();
        }
    };
}
