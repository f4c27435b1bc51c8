/*
 * Lets the user add, edit or delete one work-experience entry (company, job, start and end month,
 * description) and sends the change to the server. bindView reads an optional serialized
 * WorkExperience from the intent under "bean". When it is present, the form is filled from it, the
 * screen switches to edit mode and the delete button shows; otherwise the screen stays in add
 * mode. The start-month picker is built once up front, while the end-month picker is rebuilt each
 * time a start month is chosen, so its year range begins at that year. Saving validates the fields
 * in setRequest, then addRquest or editRquest sends them through NoMvpModel. A successful request
 * posts an EventBus message and closes the screen.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.pickerview.TimePickerView;
import com.calvaza.playticketbar.personal.bean.WorkExperience;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：编辑工作经验
 */

public class Job_ExperienceActivity extends BaseActivity {

    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.major)
    EditText major;
    @Bind(R.id.starTime)
    TextView starTime;
    @Bind(R.id.endTime)
    TextView endTime;
    @Bind(R.id.describe)
    EditText describe;
    @Bind(R.id.cancel)
    Button cancel;
    @Bind(R.id.save)
    Button save;

    /**
     * Start-month picker, created by addStartTime during bindView, so it exists before any tap on
     * the start target.
     */
    private TimePickerView pvTime1;//时间选择器
    /**
     * End-month picker; it stays null until a start month is picked and is replaced on every later
     * start pick.
     */
    private TimePickerView pvTime2;//时间选择器
    /**
     * The save button passes this value to setRequest, which uses it to choose between the add and
     * the edit request.
     */
    private int add_Edit_type = 0;//标记值 0：是添加，1：是编辑
    /**
     * The entry being edited; it is null in add mode. The edit and delete requests read its id and
     * are reached only when it is set.
     */
    private WorkExperience u;
    private NoMvpModel model;
    /**
     * Set only by the start picker's callback, so in edit mode it stays null until the user picks
     * a start month in this session, even though the start field already shows one. onClick uses
     * it to gate the end picker.
     */
    private String starTimeSelect;//选择的开始时间
    private Date starTimeOne;

    /**
     * Returns no presenter; requests go straight through the NoMvpModel created in bindView.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        //标题
        TitleManager.showBlueTitle(Job_ExperienceActivity.this, "工作经历", null, -1, null, 0);
        //初始化model
        model = new NoMvpModel();
        //获取传过来的值
        u = (WorkExperience) getIntent().getSerializableExtra("bean");
        //给界面赋值内容
        if (u != null) {
            getData(u);
            add_Edit_type = 1;
            cancel.setVisibility(View.VISIBLE);
        } else {
            //删除按钮隐藏
            cancel.setVisibility(View.GONE);
        }
        // Runs after getData fills starTime, so in edit mode the start picker opens at the
        // passed-in entry's start date.
        addStartTime();//添加开始时间

        // The title bar's left image and the back key show the same discard prompt. Only the
        // dialog's cancel callback closes the activity; confirm leaves the user on the form.
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.showCustomMessageTileEdit2(Job_ExperienceActivity.this, "提示",
                        "你编辑的信息还没保存，确定要放弃编辑吗？", "放弃", "继续编辑", new DialogOnclick() {
                            @Override
                            public void confirm() {
                            }

                            @Override
                            public void cancel() {
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * Consumes the back key by returning true, so the activity is not closed directly; every other
     * key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomDialog.showCustomMessageTileEdit2(Job_ExperienceActivity.this, "提示",
                    "你编辑的信息还没保存，确定要放弃编辑吗？", "放弃", "继续编辑", new DialogOnclick() {
                        @Override
                        public void confirm() {
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_job_experience;
    }

    //添加选结束时间
    private void addEndTime() {
        //时间选择器
        pvTime2 = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        //年范围(选择开始时间之前、之后、具体)
        //1、获取选择的开始时间的年份
        String yea = starTimeSelect.toString().trim().substring(0, 4);
        // The year range runs from the chosen start year to the current year. For a start of
        // "2015.06", the substring is "2015", so only 2015 through this year can be picked.
        int showTime = Integer.parseInt(yea);
        //2、设置年份范围
        pvTime2.setRange(showTime, Calendar.getInstance().get(Calendar.YEAR));
        //设置初始时间
        Date date = new Date();
        // The end picker always opens at the current month, whatever start month was chosen.
        pvTime2.setTime(date);
        //是否循环滚动
        pvTime2.setCyclic(false);
        //是否可触摸取消
        pvTime2.setCancelable(true);
        //时间选择后回调
        pvTime2.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Writes only the text field; setRequest reads the end month back from this text
                // at save time.
                endTime.setText(getTime(date));
            }
        });
    }

    //添加开始时间
    private void addStartTime() {
        //时间选择器
        pvTime1 = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        // In edit mode this holds the stored start date already placed by getData, for example
        // "2015.06".
        String startTimeText = starTime.getText().toString().trim();
        //年范围(选择开始时间之前、之后、具体)
        pvTime1.setRange(1900, Calendar.getInstance().get(Calendar.YEAR));
        //设置初始时间
        if (startTimeText != null && !startTimeText.equals("")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM", Locale.ENGLISH);
            Date date = null;
            try {
                date = format.parse(startTimeText);
            } catch (Exception e) {
            }
            pvTime1.setTime(date);
        } else {
            // With no start text, the picker opens at 1 January 1990; the lenient parser accepts
            // the single-digit month and day in "1990.1.1".
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
            try {
                pvTime1.setTime(format.parse("1990.1.1"));
            } catch (Exception e) {
            }
        }
        //是否循环滚动
        pvTime1.setCyclic(false);
        //是否可触摸取消
        pvTime1.setCancelable(true);

        pvTime1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The text field, starTimeSelect and starTimeOne all take the same pick. A fresh
                // end picker is then built so its year range starts at the new start year.
                starTime.setText(getTime(date));
                starTimeSelect = getTime(date);
                starTimeOne = date;
                addEndTime();
            }
        });
    }

    /**
     * Formats a date as a four-digit year, a dot and a two-digit month, for example March 2018
     * becomes "2018.03". Both pickers write this form, and dateToStamp parses it back.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
        return format.format(date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler for all four clickable views; the ViewBinder routes each of them here, and the
     * switch tells them apart by id.
     */
    @OnClick({R.id.cancel, R.id.save, R.id.starTimeOnclic, R.id.endTimeOnclic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // The delete prompt calls deleteRquest only from its confirm callback. This button
                // is visible only in edit mode, so u is set when it runs.
                CustomDialog.showCustomMessageTileEdit2(Job_ExperienceActivity.this, "提示",
                        "确定要删除工作经历吗？", "忽略", "删除", new DialogOnclick() {
                            @Override
                            public void confirm() {
                                deleteRquest();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                break;
            case R.id.save://保存
                setRequest(add_Edit_type);
                break;
            case R.id.starTimeOnclic://选择开始时间
                pvTime1.show();
                break;
            case R.id.endTimeOnclic:
                // The end picker exists only after a start month has been picked, so this check
                // keeps show() from running on a null picker.
                if (starTimeSelect != null && !starTimeSelect.equals("")) {
                    pvTime2.show();//选择结束时间
                } else {
                    ToastUtils.showShort(Job_ExperienceActivity.this, "请先选择开始时间!");
                }
                break;
        }
    }

    /**
     * Copies the entry into the form and moves the cursor of each text input to the end of its
     * text. The start and end values are shown exactly as stored in the entry.
     */
    private void getData(WorkExperience u) {
        name.setText(u.getCompany());
        major.setText(u.getJob());
        starTime.setText(u.getStartDate());
        endTime.setText(u.getFinishDate());
        describe.setText(u.getDetail());
        name.setSelection(name.getText().length());
        major.setSelection(major.getText().length());
        describe.setSelection(describe.getText().length());
    }

    /**
     * 请求
     *
     * @param operation 0：代表添加请求，1：代表编辑请求，2：代表删除请求
     */
    private void setRequest(int operation) {
        // Reads and trims every field. The checks below run in order and stop at the first failing
        // one with a toast, so only one message shows per tap.
        String p_company = name.getText().toString().trim();
        String p_job = major.getText().toString().trim();
        String p_statDate = starTime.getText().toString().trim();
        String p_finishDate = endTime.getText().toString().trim();
        String p_detail = describe.getText().toString().trim();
        if (p_company == null || p_company.equals("")) {
            ToastUtils.showShort(Job_ExperienceActivity.this, "请填写公司");
        } else if (p_job == null || p_job.equals("")) {
            ToastUtils.showShort(Job_ExperienceActivity.this, "请填写职位");
        } else if (p_statDate == null || p_statDate.equals("")) {
            ToastUtils.showShort(Job_ExperienceActivity.this, "请选择开始时间");
        } else if (p_finishDate == null || p_finishDate.equals("")) {
            ToastUtils.showShort(Job_ExperienceActivity.this, "请选择结束时间");
        } else if (dateToStamp(p_statDate) >= dateToStamp(p_finishDate)) {
            ToastUtils.showShort(Job_ExperienceActivity.this, "结束时间不能大于等于开始时间！");
        } else {
            switch (operation) {
                case 0:
                    addRquest(p_company, p_job, p_statDate, p_finishDate, p_detail);
                    break;
                case 1:
                    editRquest(p_company, p_job, p_statDate, p_finishDate, p_detail);
                    break;
                case 2:
                    deleteRquest();
                    break;
            }
        }
    }

    //添加工作请求
    private void addRquest(String p_company, String p_job, String p_statDate, String p_finishDate, String p_detail) {
        //声明loading提示
        LoadManager.showLoad(Job_ExperienceActivity.this, "正在保存工作经历");
        //请求参数
        Map<String, String> map = new HashMap<>();
        // Add sends no id: the server gets type "1" plus the five form values, and Sign.headerMap
        // builds the request headers from this same map.
        map.put("type", "1");
        map.put("company", p_company);
        map.put("job", p_job);
        map.put("startDate", p_statDate);
        map.put("finishDate", p_finishDate);
        map.put("detail", p_detail);
        //判断网络状态
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();//关闭提示框
        } else {
            //请求
            model.jobAddRequest(Sign.headerMap(map), map, new ApiCallBack<WorkExperience>() {
                @Override
                public void onSucc(WorkExperience data) {
                    //提示
                    ToastUtils.showShort(Job_ExperienceActivity.this, "保存工作经历成功！");
                    //关闭提示框
                    LoadManager.dismissLoad();
                    // The same event code is posted after add, edit and delete, just before the
                    // screen closes.
                    EventBus.getDefault().post(new EventMsg(1111987));
                    finish();
                }

                // On failure or a server message only the loader closes; the screen stays open
                // with the form intact, so the user can tap save again.
                @Override
                public void onFail() {
                    //关闭提示框
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    //关闭提示框
                    LoadManager.dismissLoad();
                }
            });
        }
    }

    //删除工作请求
    private void deleteRquest() {
        //声明loading提示
        LoadManager.showLoad(Job_ExperienceActivity.this, "正在删除工作经历");
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        // The id becomes a string through concatenation. Delete sends only type and id, without
        // headers from Sign.headerMap.
        map.put("id", u.getId() + "");
        //判断网络状态
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();//关闭提示框
        } else {
            //请求
            model.jobDeleteRequest(map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    //提示
                    ToastUtils.showShort(Job_ExperienceActivity.this, "删除工作经历成功！");
                    //关闭提示框
                    LoadManager.dismissLoad();
                    EventBus.getDefault().post(new EventMsg(1111987));
                    finish();
                }

                @Override
                public void onFail() {
                    //关闭提示框
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    //关闭提示框
                    LoadManager.dismissLoad();
                }
            });
        }
    }

    //编辑工作经历请求
    private void editRquest(String p_company, String p_job, String p_statDate, String p_finishDate, String p_detail) {
        //声明loading提示
        LoadManager.showLoad(Job_ExperienceActivity.this, "正在保存工作经历");
        //请求参数
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        // Edit sends the same fields as add, plus the id of the entry passed in through the
        // intent.
        map.put("id", u.getId() + "");
        map.put("company", p_company);
        map.put("job", p_job);
        map.put("startDate", p_statDate);
        map.put("finishDate", p_finishDate);
        map.put("detail", p_detail);
        //判断网络状态
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();//关闭提示框
        } else {
            //请求
            model.jobEditRequest(Sign.headerMap(map), map, new ApiCallBack<WorkExperience>() {
                @Override
                public void onSucc(WorkExperience data) {
                    //提示
                    ToastUtils.showShort(Job_ExperienceActivity.this, "保存工作经历成功！");
                    //关闭提示框
                    LoadManager.dismissLoad();
                    EventBus.getDefault().post(new EventMsg(1111987));
                    finish();
                }

                @Override
                public void onFail() {
                    //关闭提示框
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    //关闭提示框
                    LoadManager.dismissLoad();
                }
            });
        }
    }

    /**
     * Parses a yyyy.MM string into epoch milliseconds for the start of that month in the default
     * time zone; any parse failure leaves the result at 0.
     */
    private long dateToStamp(String s) {
        long ts = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
            Date date = format.parse(s);
            ts = date.getTime();
        } catch (Exception e) {
        }
        return ts;
    }
}
