/*
 * Dialog that lets the user switch the app's backend between the production server, the test
 * server and a manually typed address. On creation it reads the stored index under SERVEURLNUMBER,
 * preselects the matching radio button and records that starting choice in initialname. A radio
 * listener then keeps closeReason in step with the selected button's label. Commit checks the
 * choice and asks for confirmation only when it differs from the starting one; setServerUrl then
 * saves SERVEURL and SERVEURLNUMBER, logs out, closes every activity and restarts the app.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.find.custom;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.utils.ContextUtils;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;

/**
 * 更换服务器对话框
 */
public class ChangeTheServerDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    /**
     * Static, so every instance shares it. getInstance sets it, or onCreateView does when it is
     * still null. It is used for preferences, toasts, the confirmation dialog and the restart.
     */
    private static Context mContext;
    private RadioButton rb_demand_close_five;
    private static LayoutInflater mLayoutInflater;
    private RadioGroup radioGroup;
    @Bind(R.id.select_other)
    LinearLayout select_other;//手动输入布局
    @Bind(R.id.rt_other_closeReason)
    EditText rt_other_closeReason; //手动输入
    /**
     * closeReason holds the current selection's label, or 手动添加 for manual entry; initialname holds
     * the selection found at startup. Commit compares the two to decide whether anything changed.
     */
    private String closeReason,initialname;

    public static ChangeTheServerDialogFragment getInstance(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        ChangeTheServerDialogFragment closeDemandDialogFragment = new ChangeTheServerDialogFragment();
        return closeDemandDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        view = inflater.inflate(R.layout.layou_dialog_server, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //解决对话框不充满屏幕
        getDialog().getWindow().setLayout(ContextUtils.getSreenWidth(mContext), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Binding has to happen before InitView, because InitView reads select_other and
        // rt_other_closeReason.
        ButterKnife.bind(this,view);
        //初始化view
        InitView();
        return view;
    }
    public void InitView() {
        radioGroup = (RadioGroup) view.findViewById(R.id.rg_group);
        rb_demand_close_five = (RadioButton) view.findViewById(R.id.rb_demand_close_five);
        // Index 0 is production, 1 is test and 2 is manual, matching what setServerUrl writes; a
        // missing value defaults to 0, so production is preselected on first run. In the manual
        // case initialname is the stored address while closeReason is the label, so committing
        // manual entry normally counts as a change.
        switch (SharedPreferencesUtils.getHeight(mContext,"SERVEURLNUMBER",0)){
            case 0:
                radioGroup.check(R.id.rb_demand_close_one);
                select_other.setVisibility(View.GONE);
                initialname="正式服务器";
                closeReason=initialname;
                break;
            case 1:
                radioGroup.check(R.id.rb_demand_close_two);
                select_other.setVisibility(View.GONE);
                initialname="测试服务器";
                closeReason=initialname;
                break;
            case 2:
                radioGroup.check(R.id.rb_demand_close_five);
                select_other.setVisibility(View.VISIBLE);
                initialname=SharedPreferencesUtils.getString(mContext,"SERVEURL",null);
                closeReason="手动添加";
                rt_other_closeReason.setText(initialname);
                break;

        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The choice is read from the label text, so these literals must match the radio
                // buttons' text in the layout; any label other than 手动添加 becomes closeReason as it
                // stands.
                RadioButton rb_demand_close_anyone = (RadioButton) view.findViewById(radioGroup.getCheckedRadioButtonId());
                if (rb_demand_close_anyone.getText().equals("手动添加")) {
                    select_other.setVisibility(View.VISIBLE);
                    closeReason = "手动添加";
                } else {
                    select_other.setVisibility(View.GONE);
                    closeReason = rb_demand_close_anyone.getText().toString();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }


    @OnClick({R.id.btn_closedenamd_cancle, R.id.btn_closedenamd_commit,R.id.rb_demand_close_five})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_closedenamd_cancle:
                //取消按钮点击事件
                getDialog().dismiss();
                break;
            case R.id.btn_closedenamd_commit:
                // Production and test pass as they are. Manual entry passes only if the typed
                // address still has characters once spaces are removed; for example, an input of
                // three spaces shows the address toast instead.
                if (!TextUtils.isEmpty(closeReason)) {
                    //判断输入内容是否为空
                    if (closeReason.equals("正式服务器")||closeReason.equals("测试服务器")||
                            (closeReason.equals("手动添加")&&!TextUtils.isEmpty(rt_other_closeReason.getText().toString().replace(" ","")))){
                        getDialog().dismiss();
                    // Picking the starting server again just closes the dialog. For example,
                    // stored index 0 with production still checked gives equal strings and no
                    // prompt.
                    if (!initialname.equals(closeReason)){
                        String mesg="切换到  《 "+closeReason+" 》 示例应用将会重启，确认是否切换？";
                    if(closeReason.equals("手动添加")){
                        mesg="请确认输入的服务器地址《 "+rt_other_closeReason.getText().toString()+" 》是否正确，地址错误后示例应用将无法运行，确认地址无误后示例应用将会重启，确定是否重启？";
                    }

                    CustomDialog.showCustomMessageTile2(mContext, "温馨提示",mesg, new DialogOnclick() {
                        @Override
                        public void confirm() {
                          // Nothing is saved until the user confirms; cancelling leaves the
                          // preferences as they were.
                          setServerUrl(closeReason);

                        }
                        @Override
                        public void cancel() {
                        }
                    });
                    } }else {
                        ToastUtils.showLong(mContext,"请输入服务器地址！");

                    }
                }
                break;
            case R.id.rb_demand_close_five:

                break;
        }
    }

    /**
     * Writes the URL together with its index so InitView can restore the same radio choice next
     * time. Any label other than the two fixed names falls into the manual branch, which strips
     * spaces the same way the commit check does. The toast, logout and closing of all activities
     * run before the restart call.
     */
    private void setServerUrl(String p_url) {
        if(p_url.equals("正式服务器")){
            SharedPreferencesUtils.saveString(mContext,"SERVEURL","http://api.service.example/");
            SharedPreferencesUtils.saveHeight(mContext,"SERVEURLNUMBER",0);
        }else if(p_url.equals("测试服务器")){
            SharedPreferencesUtils.saveString(mContext,"SERVEURL","http://203.0.113.21:8080/");
            SharedPreferencesUtils.saveHeight(mContext,"SERVEURLNUMBER",1);
        }else {
            SharedPreferencesUtils.saveString(mContext,"SERVEURL",rt_other_closeReason.getText().toString().replace(" ",""));
            SharedPreferencesUtils.saveHeight(mContext,"SERVEURLNUMBER",2);
        }
        ToastUtils.showLong(mContext,"服务器选择成功，请重新登录！");
        UserManager.getInstance().logout();         //注销登陆
        AppManager.finishAllActivityAndExit(mContext);
        RestartAPPTool.restartAPP(mContext);
    }


}
