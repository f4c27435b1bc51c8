/*
 * Shows a user's work and education history for the userId passed in the intent. onResume calls
 * requestGetData on every resume; it checks the id and the network, shows a loading page and asks
 * NoMvpModel for the user details. Success fills both lists through getData, while a failure or an
 * error message shows an error page whose retry runs the request again. Edit links appear only
 * when the id belongs to the signed-in user. Both back paths post EventMsg(1111987) on EventBus
 * before finishing.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.MyListView;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.adapter.EducationAllAdapter;
import com.calvaza.playticketbar.personal.adapter.JobAllAdapter;
import com.calvaza.playticketbar.personal.bean.UserDetailBean;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 背景经历(已有)
 */
public class AllExperience extends BaseActivity {

    @Bind(R.id.listView1)
    MyListView listView1;
    @Bind(R.id.list1Lin)
    View list1Lin;
    @Bind(R.id.listView2)
    MyListView listView2;
    @Bind(R.id.list2Lin)
    View list2Lin;
    private EducationAllAdapter edAdapter;
    private JobAllAdapter jobAdapter;
    private NoMvpModel model;
    private String userId;
    /**
     * True when the shown user is the signed-in user; decides whether the edit links and the
     * adapters' edit controls are shown.
     */
    private boolean type;
    @Bind(R.id.jobEdit)
    TextView jobEdit;
    @Bind(R.id.educationEdit)
    TextView educationEdit;
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "背景经历");
        // The title's left button posts the same event as the back key before finishing, so both
        // exits notify subscribers.
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new EventMsg(1111987));
                finish();
            }
        });
        // Read once here; every later request uses this value.
        userId = getIntent().getStringExtra("userId");
        model = new NoMvpModel();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_all_experience;
    }

    private void getData(UserDetailBean u) {
        // Recomputed on every load, so visibility follows the current signed-in user.
        if(UserManager.getInstance().getUserId().equals(userId)) {
            jobEdit.setVisibility(View.VISIBLE);
            educationEdit.setVisibility(View.VISIBLE);
            type = true;
        }else{
            jobEdit.setVisibility(View.GONE);
            educationEdit.setVisibility(View.GONE);
            type = false;
        }

        // A null or empty work list hides both the list and its container. Otherwise a new adapter
        // is built on each load rather than the old one being updated.
        if (u.getWorkExp() != null && (u.getWorkExp()).size() > 0) {
            jobAdapter = new JobAllAdapter(this, u.getWorkExp());
            listView1.setAdapter(jobAdapter);
            listView1.setVisibility(View.VISIBLE);
            list1Lin.setVisibility(View.VISIBLE);
            // Called after setAdapter, then notifyDataSetChanged redraws the rows with the chosen
            // edit state.
            jobAdapter.showEdit(type);
            jobAdapter.notifyDataSetChanged();
        } else {
            listView1.setVisibility(View.GONE);
            list1Lin.setVisibility(View.GONE);
        }

        if (u.getEduExp() != null && (u.getEduExp()).size() > 0) {
            edAdapter = new EducationAllAdapter(this, u.getEduExp());
            listView2.setAdapter(edAdapter);
            listView2.setVisibility(View.VISIBLE);
            list2Lin.setVisibility(View.VISIBLE);
            edAdapter.showEdit(type);
            edAdapter.notifyDataSetChanged();
        } else {
            listView2.setVisibility(View.GONE);
            list2Lin.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Opens the matching edit screen; onResume reloads the lists when the user returns.
     */
    @OnClick({R.id.jobEdit, R.id.educationEdit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jobEdit://工作经历
                startActivity(new Intent(this, Job_ExperienceActivity.class));
                break;
            case R.id.educationEdit://教育经历
                startActivity(new Intent(this, Education_ExperienceActivity.class));
                break;
            default:
                break;
        }
    }

    public void requestGetData() {
        // An empty id shows a toast and returns before any page state changes, so no loading page
        // is left showing.
        if(TextUtils.isEmpty(userId)){
            ToastUtils.showShort(this,"上层界面传递过来的用户Id为空！");
            return;
        }
        // The loading page goes up before the network check, which then replaces it with the
        // no-network page.
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(AllExperience.this)) {
            ToastUtils.showShort(AllExperience.this,getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The only request parameter is userId.
        model.userDetailsDataRequest(map, new ApiCallBack<UserDetailBean>() {
            @Override
            public void onSucc(UserDetailBean data) {
                getData(data);
                showContentPage();
            }

            @Override
            public void onFail() {
                showExceptionPage(LoadingState.STATE_ERROR);
            }

            // Any server message code is treated like a failure.
            @Override
            public void onMessage(int code, String data) {
                showExceptionPage(LoadingState.STATE_ERROR);
            }
        });
    }

    /**
     * Shows loading again and repeats the whole request, including the id and network checks.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            requestGetData();
        }
    };

    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestGetData();
    }

    /**
     * Back is consumed here so the event post runs before finish; other keys return false without
     * calling the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键的一些事情
            EventBus.getDefault().post(new EventMsg(1111987));
            finish();
            return true;
        } else {
            return false;
        }
    }
}
