/*
 * Screen for editing the user's self-introduction. bindView fills the field from the "content"
 * extra. The save button checks the trimmed text, and addRequest sends it as "introduce" through
 * NoMvpModel. On success the returned user is stored through UserManager, an EventMsg is posted on
 * the default EventBus and the activity closes. On failure only the loading indicator is removed,
 * and the typed text stays in place.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 编辑自我介绍
 */
public class Edit_Self_introduction extends BaseActivity {

    @Bind(R.id.text)
    EditText text;//自我介绍
    @Bind(R.id.save)
    Button save;//保存
    private String content;
    private NoMvpModel model;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "编辑自我介绍", null, -1, null, 0);
        content = getIntent().getStringExtra("content");
        // A null or empty extra leaves the field as the layout defines it.
        if (content != null && !content.equals("")) {
            text.setText(content);
        }
        model = new NoMvpModel();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_edit_self_introduction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds text, save and the save click through the generated
        // Edit_Self_introduction$$ViewBinder, which throws if either view is missing.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.save)
    public void onClick() {
        String strText = text.getText().toString().toString().trim();
        // Blank or whitespace-only input stops here with a prompt and sends no request; "  " trims
        // to "".
        if(strText == null || strText.equals("")){
            ToastUtils.showShort(this, "请填写自我介绍");
            return;
        }
        addRequest(strText);
    }

    //保存自我评价网络请求
    private void addRequest(String introduce) {
        LoadManager.showLoad(this, "正在保存自我评价");
        Map<String, String> map = new HashMap<String, String>();
        map.put("introduce", introduce);
        // The offline check runs after the loader is shown, so this branch must dismiss it before
        // returning.
        if(!NetWorkUtil.isNetWorkConnected(App.context)){
            ToastUtils.showShort(App.context,App.context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            return;
        }

        model.editMyIntroduceRequest(map, new ApiCallBack<UserLoginBean>() {
            @Override
            public void onSucc(UserLoginBean data) {
                // A null body still counts as success; the stored user is then left unchanged.
                if (data != null) {
                    UserManager.getInstance().saveUser(data);
                }
                ToastUtils.showShort(Edit_Self_introduction.this, "保存自我评价成功！");
                LoadManager.dismissLoad();
                // Broadcasts EventMsg(1111987) on the default EventBus so registered subscribers
                // learn of the save.
                EventBus.getDefault().post(new EventMsg(1111987));
                finish();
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



}
