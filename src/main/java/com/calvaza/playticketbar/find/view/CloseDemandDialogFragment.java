/*
 * Shows a dialog for closing a demand with a chosen reason. getInstance builds the fragment with
 * the demand in its arguments, and onCreateView reads it back, sizes the window and binds the
 * views. The radio group listener records which reason is picked in ischecked and closeReason. The
 * commit click turns that state plus the demand's target id into a request map and uploads it to
 * wqb/trends/updateDemand. updateDemandHandler receives the result and closes the dialog and its
 * host activity.
 */
package com.calvaza.playticketbar.find.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.utils.ContextUtils;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.model.DemandDetailModel;

import java.util.HashMap;
import java.util.Map;

/**
 * description 关闭需求的对话框
 */
public class CloseDemandDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView from the fragment's own host, inflater and arguments, so a dialog that
     * the system rebuilds has them too.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private View view;
    private RadioGroup radioGroup;
    private RadioButton rb_demand_close_five;
    private FindActiveListResult findActiveListResults;
    private Map<String,Object> map;
    /**
     * Label of the last checked preset reason. It stays null until one is checked and keeps its
     * value if "其他" is checked later.
     */
    private String closeReason;
    private boolean isChecked = false;
    /**
     * Set to 1 while "其他" is checked and 0 otherwise. The commit branch reads the typed reason
     * only when it is 1.
     */
    private int ischecked = 0;
    @Bind(R.id.select_other)
    LinearLayout select_other;
    @Bind(R.id.rt_other_closeReason)
    EditText rt_other_closeReason;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Create the dialog through this method: the commit path needs the demand, which travels in
     * the arguments.
     */
    public static CloseDemandDialogFragment getInstance(Context context, FindActiveListResult findActiveListResult) {

        Bundle arguments = new Bundle();
        // The key "demand" is the one onCreateView reads back.
        arguments.putParcelable("demand", findActiveListResult);
        CloseDemandDialogFragment closeDemandDialog = new CloseDemandDialogFragment();
        closeDemandDialog.setArguments(arguments);
        return closeDemandDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getActivity();
        mLayoutInflater = inflater;
        findActiveListResults = getArguments().getParcelable("demand");
        // Inflated without a parent, so the dialog window decides the size that is set below.
        view = mLayoutInflater.inflate(R.layout.layou_dialog_closedemand, null);
        // The no-title feature is requested before the view is returned, while the dialog's window
        // can still accept it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏titile
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is 90% of the screen width, and height wraps the content. For example, a 1080 px
        // screen gives (int) 972.0 = 972 px.
        getDialog().getWindow().setLayout((int) ((ContextUtils.getSreenWidth(mContext)) * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        // Binding comes before InitView so that select_other exists when the radio listener first
        // runs.
        ButterKnife.bind(this, view);
        InitView();
        return view;
    }

    public void InitView() {

        radioGroup = (RadioGroup) view.findViewById(R.id.rg_group);
        rb_demand_close_five = (RadioButton) view.findViewById(R.id.rb_demand_close_five);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Looks up the newly checked button inside this dialog's view in order to read its
                // label.
                RadioButton rb_demand_close_anyone = (RadioButton) view.findViewById(radioGroup.getCheckedRadioButtonId());
                if (rb_demand_close_anyone.getText().equals("其他")) {
                    // Choosing "其他" reveals the text field and leaves closeReason as it was. The
                    // typed text is sent instead.
                    select_other.setVisibility(View.VISIBLE);
                    ischecked = 1;
                }else {
                    select_other.setVisibility(View.GONE);
                    ischecked = 0;
                    closeReason = rb_demand_close_anyone.getText().toString();
                }
            }
        });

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

    @Override
    @OnClick({R.id.btn_closedenamd_cancle, R.id.btn_closedenamd_commit,R.id.rb_demand_close_five})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_closedenamd_cancle:
                getDialog().dismiss();
                break;
            case R.id.btn_closedenamd_commit:

                    map = new HashMap<>();
                    if (ischecked == 1) {
                        // A close request carries the target id as text together with status "0".
                        map.put("targetId",findActiveListResults.getTargetId()+"");
                        map.put("status", "0");
                        // The typed reason must not be empty. A blank field shows the toast and
                        // sends nothing.
                        if (!"".equals(rt_other_closeReason.getText().toString()) && rt_other_closeReason.getText().toString() != null) {
                            map.put("closeReason",rt_other_closeReason.getText().toString());
                            LoadManager.showLoad(mContext,"正在关闭该需求...");
                            UpFilesUtil.UpLoadFiles(getActivity(),"wqb/trends/updateDemand",map,null,updateDemandHandler);
                        }else {
                            ToastUtils.showShort(mContext,"请选择一个关闭的原因");
                        }
                    }else if (closeReason == null) {
                        ToastUtils.showShort(mContext,"请选择一个关闭的原因");
                    }else {
                        // An option other than "其他" has been checked, so closeReason holds its label.
                        map.put("targetId",findActiveListResults.getTargetId()+"");
                        map.put("status", "0");
                        map.put("closeReason",closeReason);
                        LoadManager.showLoad(mContext,"正在关闭该需求...");
                        UpFilesUtil.UpLoadFiles(getActivity(),"wqb/trends/updateDemand",map,null,updateDemandHandler);
                    }

                break;
        }
    }


    /**
     * The upload result arrives as a Message. what 17 shows the closed toast and 51 the failure
     * toast. Both dismiss the loading view, then the dialog and the host activity while attached. Other
     * values are ignored.
     */
    private Handler updateDemandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 17) {
                    LoadManager.dismissLoad();
                    if (getDialog() != null) getDialog().dismiss();
                    ToastUtils.showShort(mContext,"需求已关闭!");
                    if (getActivity() != null) getActivity().finish();
                } else if (msg.what == 51) {
                    LoadManager.dismissLoad();
                    if (getDialog() != null) getDialog().dismiss();
                    ToastUtils.showShort(mContext,"需求关闭失败");
                    if (getActivity() != null) getActivity().finish();
                }
            }
        }
    };


    public void CloseDemand(Map<String, Object> map){
        // Closes the demand through DemandDetailModel instead of the upload helper. Success shows
        // a toast and finishes the host activity, a failure only logs, and a server message is
        // shown as a toast.
        new DemandDetailModel().CloseDemand(map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {

                ToastUtils.showShort(mContext,"需求已关闭");
                getActivity().finish();
            }

            @Override
            public void onFail() {

                LogUtil.d("关闭需求--GG");
            }

            @Override
            public void onMessage(int code, String message) {
                ToastUtils.showShort(mContext,message);
            }
        });
    }


}
