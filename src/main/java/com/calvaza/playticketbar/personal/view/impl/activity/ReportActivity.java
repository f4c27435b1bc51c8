/*
 * Screen for reporting a target. It loads a list of report reasons, lets the user toggle them in a
 * grid, and posts the chosen reasons with a written explanation. bindView reads the target from
 * the intent and creates the model before getData, because both requests go through that model.
 * getData rebuilds the reason list from the response's JSON keys and values and switches between
 * the loading, no-network, error and content pages. The submit click runs subitmRequest. It checks
 * the input, sends the report through the model and closes the screen once the server accepts it.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.home.citylist.widget.MyGridView;
import com.calvaza.playticketbar.personal.adapter.ReportAdapter;
import com.calvaza.playticketbar.personal.bean.JobBean;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：举报界面
 */

public class ReportActivity extends BaseActivity {
    /**
     * Holds one bean per reason from the last response, and the adapter shows this same list. Grid
     * positions therefore index straight into it, and the select flags set by taps are what
     * submission reads.
     */
    private List<JobBean> causes;
    private ReportAdapter adapter;
    @Bind(R.id.cause)
    MyGridView cause;
    @Bind(R.id.content)
    EditText content;
    private NoMvpModel model;
    /**
     * Both come from intent extras and may be null. Submission replaces a null or empty value with
     * "1".
     */
    private String targetId, targetType;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        targetId = getIntent().getStringExtra("targetId");
        targetType = getIntent().getStringExtra("targetType");
        TitleManager.showBlueTitle(ReportActivity.this,
                "举报", null, -1, null, 0);
        // A tap flips the select flag of the bean at that position, then notifies the adapter so
        // the grid redraws the new state. Tapping the same cell twice returns it to unselected.
        cause.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JobBean jobBean = causes.get(i);
                if (jobBean != null) {
                    if (jobBean.isSelect()) {
                        jobBean.setSelect(false);
                        causes.set(i, jobBean);
                    } else {
                        jobBean.setSelect(true);
                        causes.set(i, jobBean);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        model = new NoMvpModel();
        getData();

    }

    @Override
    public int getContentId() {
        return R.layout.activity_report;
    }

    @OnClick(R.id.submit)
    public void onClick() {
        subitmRequest();
    }

    private void getData() {
        // A new list is made on every call, including retries, so reasons from an earlier response
        // are never duplicated.
        causes = new ArrayList<>();
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        } else {
            model.reportListRequest(new ApiCallBack<JsonObject>() {
                @Override
                public void onSucc(JsonObject data) {
                    LogUtil.i("获取data：" + data.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        Iterator<String> iter = jsonObject.keys();
                        LogUtil.i("获取data：" + iter.toString());
                        Map<String, Object> map = new HashMap<>();
                        // Each top-level key of the response becomes one bean. The key is passed
                        // as the third constructor argument and the value's string form as the
                        // fourth. For example, {"1":"Spam","2":"Fraud"} yields two unselected
                        // beans, in the order the JSON object iterates its keys.
                        while (iter.hasNext()) {
                            String key = iter.next();
                            Object obj = jsonObject.get(key);
                            map.put(key, obj);
                            LogUtil.i("获取key：" + key);
                            JobBean jobBean = new JobBean(0L, null, key, obj.toString(), null, null,
                                    null, null, null, null, 0);
                            jobBean.setSelect(false);
                            causes.add(jobBean);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The content page is shown even if parsing threw midway. In that case the
                    // grid shows whatever beans were added before the exception, or is hidden if
                    // none were.
                    showContentPage();
                    if (causes != null && causes.size() > 0) {
                        cause.setVisibility(View.VISIBLE);
                        adapter = new ReportAdapter(ReportActivity.this, causes);
                        cause.setAdapter(adapter);
                    } else {
                        cause.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail() {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String message) {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            });
        }

    }


    /**
     * 显示异常页面
     */
    private void showExceptionPage(final LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    /**
     * The retry action reloads the reason list from the start through getData.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {//重新加载
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getData();
        }
    };

    private void subitmRequest() {
        StringBuffer sb = new StringBuffer();
        // Selected beans are joined as getText1 plus ":". Beans giving "a" and "b" produce "a:b:".
        // The rule that at least one reason must be chosen applies only when the list is
        // non-empty. With no reasons loaded, the check is skipped and reasonType is sent as "".
        if (causes != null && causes.size() > 0) {
            for (JobBean bean : causes) {
                if (bean.isSelect()) {
                    sb.append(bean.getText1() + ":");
                }
            }
            if (sb.toString() == null || sb.toString().equals("")) {
                ToastUtils.showShort(this, "请选择举报原因");
                return;
            }

        }

        // The description is required after trimming, so input of only spaces is rejected with a
        // toast.
        String text = content.getText().toString().trim().toString().trim();
        if (text == null || text.equals("")) {
            ToastUtils.showShort(this, "请填写举报说明");
            return;
        }
        LogUtil.i("id:" + sb.toString());
        Map<String, String> map = new HashMap<>();
        map.put("content", text);
        map.put("reasonType", sb.toString());
        if (targetType == null || targetType.equals("")) {
            map.put("targetType", "1");
        } else {
            map.put("targetType", targetType);
        }
        if (targetId == null || targetId.equals("")) {
            map.put("targetId", "1");
        } else {
            map.put("targetId", targetId);
        }
        map.put("image", "");
        LoadManager.showLoad(this, "举报正在提交中");
        // The loading dialog is shown before the connectivity check, so the no-network branch must
        // dismiss it itself.
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            LoadManager.dismissLoad();
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
        } else {
            model.subitmReportRequest(map, new ApiCallBack<JsonObject>() {
                @Override
                public void onSucc(JsonObject data) {
                    // Only success closes the screen. Failure and server messages just dismiss the
                    // dialog, which keeps the user's input for another try.
                    ToastUtils.showShort(ReportActivity.this, "举报信息提交成功");
                    LoadManager.dismissLoad();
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
}
