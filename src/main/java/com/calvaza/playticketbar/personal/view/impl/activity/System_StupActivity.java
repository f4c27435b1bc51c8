/*
 * Runs the settings screen. It shows the current cache size, and each of six items either opens a
 * sub-screen or asks for confirmation. Clearing the cache empties the internal cache and resets
 * the size label. Logging out goes through a network request; on success it logs out the user,
 * nulls the static database helper instances, opens the login screen and calls
 * finishAllActivityAndExit. The charSize field and the model field are shared between the
 * lifecycle methods and the click handlers. loginOutRequest needs model, which bindView creates.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DataCleanManager;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.contact.utils.CardDbUtils;
import com.calvaza.playticketbar.contact.utils.ContactDbUtils;
import com.calvaza.playticketbar.contact.utils.CustomerDbUtils;
import com.calvaza.playticketbar.contact.utils.GroupDbUtils;
import com.calvaza.playticketbar.contact.utils.NewFriendDbUtils;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;
import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;
import com.calvaza.playticketbar.message.chat.utils.SystemMessageDBUtil;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

/**
 * 此类描述的是：设置页面
 */
public class System_StupActivity extends BaseActivity{
    /**
     * Shows the cache size text; bindView fills it and the clear-cache confirmation sets it to
     * "0MB".
     */
    @Bind(R.id.charSize)
    TextView charSize;
    /**
     * Created in bindView and used only by loginOutRequest for the logout call, so logout must not
     * run before bindView.
     */
    private NoMvpModel model;

    @Override
    public int getContentId() {
        return R.layout.activity_system_stup;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; the screen does its one network call through model.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "设置", null, -1, null, 0);
        // Any exception while reading or showing the cache size is swallowed, so the screen still
        // opens and the label keeps whatever text it already had.
        try {
            String charSize1 = DataCleanManager.getTotalCacheSize(System_StupActivity.this);
            charSize.setText(charSize1);
        }catch (Exception e){}

        model = new NoMvpModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds charSize and the six click handlers through the generated view binder; without
        // this, charSize stays null and none of the items react to clicks.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all six ids and picks the action by view.getId(); an id added here must
     * also get a case below, or the default branch ignores it.
     */
    @OnClick({R.id.messager, R.id.privacy, R.id.AccountSecurity, R.id.wipeCache, R.id.inRegardTo, R.id.loginOut})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.messager://消息提醒
                startActivity(new Intent(this, Messager_Notification_Activity.class));
                break;
            case R.id.privacy://隐私
                startActivity(new Intent(this, Privacy_Activity.class));
                break;
            case R.id.AccountSecurity:
                startActivity(new Intent(this, Account_SecurityActivity.class));
                break;
            case R.id.wipeCache://清除缓存
                // Nothing is cleared until the user confirms; cancel does nothing.
                CustomDialog.showCustomMessageTileEdit2(this, "提示", "确认要清空缓存吗？", "取消", "确认", new DialogOnclick() {
                    @Override
                    public void confirm() {
                        DataCleanManager.cleanInternalCache(System_StupActivity.this);
                        // The label is set to a fixed "0MB" instead of re-reading the size from
                        // DataCleanManager.
                        charSize.setText("0MB");
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.inRegardTo:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.loginOut:
                // Logout starts only on confirmation; cancel leaves the session as it is.
                CustomDialog.showCustomMessageNoTileEdit2(this, "确认要退出当前账号？", "取消", "确认退出", new DialogOnclick() {
                    @Override
                    public void confirm() {
                        loginOutRequest();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    private void showDialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出当前账号？");
        builder.setTitle("提示").setCancelable(false);
        builder.setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showCustomMessage(boolean title, String pTitle, String pMsg, String cancle, String ok) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window lDialog = alertDialog.getWindow();
        lDialog.setContentView(R.layout.mydialogshow);
        TextView titleName = (TextView) lDialog.findViewById(R.id.dialog_title);
        TextView msg = (TextView) lDialog.findViewById(R.id.dialog_message);
        Button okClice = (Button) lDialog.findViewById(R.id.ok);
        Button cancleClice = (Button) lDialog.findViewById(R.id.cancel);
        if (title) {
            titleName.setVisibility(View.VISIBLE);
        } else {
            titleName.setVisibility(View.GONE);
        }
        titleName.setText(pTitle);
        msg.setText(pMsg);
        okClice.setText(ok);
        cancleClice.setText(cancle);

        cancleClice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okClice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOutRequest();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    //--------账号退出------调用登出接口，清空UserSqlite，强制跳转到登陆页面--------
    private void loginOutRequest() {
        // The loading indicator appears before the connectivity check, so every exit path below,
        // including the early return, has to dismiss it.
        LoadManager.showLoad(this, "当前账号正在退出中");

        // Without a connection, no request is sent: a toast shows the no-network text and the user
        // stays logged in.
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            return;
        }
        // Of the three callback outcomes, only onSucc clears local state; onFail and onMessage
        // just hide the loader, so the user stays signed in on this device.
        model.loginOutRequest(new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                ToastUtils.showShort(System_StupActivity.this, "用户注销成功！");
                //清空用户数据
                UserManager.getInstance().logout();
                //清空GreenDao数据库
                initGreendao();
                // The login screen is started before finishAllActivityAndExit is called with this
                // activity, and the loader is dismissed last.
                startActivity(new Intent(System_StupActivity.this, LoginHomeActivity.class));
                AppManager.finishAllActivityAndExit(System_StupActivity.this);
                LoadManager.dismissLoad();
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
            }
        });
    }

    /**
     * Assigns null to the static instance fields of the user, card, group, customer, new-friend,
     * contact, group and personal message, recent-contact and system-message helper classes, so
     * none of the helper objects from the previous session stay referenced through those fields
     * after logout.
     */
    private void initGreendao() {
        UserSqlIte.userSqlIte = null;
        CardDbUtils.cardDbUtils = null;
        GroupDbUtils.groupDbUtils = null;
        CustomerDbUtils.customerDbUtils = null;
        NewFriendDbUtils.newFriendDbUtils = null;
        ContactDbUtils.contactDbUtils = null;

        //设置消息缓存空
        GroupMessageDBUtil.sMessageDBUtil = null;
        PersonMessageDBUtil.sMessageDBUtil = null;

        //设置最近联系人缓存空
        RecentDBUtil.sRecentDBUtil = null;

        //设置系统消息缓存空
        SystemMessageDBUtil.sSysMessageUtil = null;
    }

}
