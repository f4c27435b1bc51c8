/*
 * Screen for adding, editing or deleting one education entry. An EducationExperience passed in the
 * intent under "bean" puts it in edit mode: the form is filled and the delete button is shown. A
 * degree chosen in a popup sets showTimeNumber, a year count that must be known before the
 * start-month picker opens. Picking a start month stores it in starTimeSelect and rebuilds the
 * end-month picker, preset to that start plus the year count. Save checks the form and sends an
 * add or edit request through NoMvpModel; each successful request posts an EventMsg on EventBus
 * and closes the screen, and leaving through the title's back icon or the back key first asks for
 * confirmation.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.calvaza.playticketbar.personal.bean.EducationExperience;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Education_ExperienceActivity extends BaseActivity {


    /**
     * pvTime1 picks the start month and is built once in bindView; pvTime2 picks the end month and
     * stays null until a start month is chosen, because addEndTime needs starTimeSelect.
     */
    private TimePickerView pvTime1, pvTime2;
    private NoMvpModel model;
    /**
     * The entry being edited, or null when adding; deleteRquest and editRquest read its id and are
     * reached only when it is non-null.
     */
    private EducationExperience u;
    /**
     * 0 makes save send an add request and 1 an edit request; bindView sets 1 when an entry
     * arrives in the intent.
     */
    private int add_Edit_type = 0;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.major)
    EditText major;
    @Bind(R.id.education)
    TextView education;
    @Bind(R.id.educationOnclic)
    RelativeLayout educationOnclic;
    /**
     * Start month as "yyyy.MM", set only by the start picker; text loaded by getData does not set
     * it, so in edit mode the end picker opens only after a new start month is picked.
     */
    private String starTimeSelect;
    @Bind(R.id.starTime)
    TextView starTime;
    @Bind(R.id.starTimeOnclic)
    RelativeLayout starTimeOnclic;
    @Bind(R.id.endTime)
    TextView endTime;
    @Bind(R.id.endTimeOnclic)
    RelativeLayout endTimeOnclic;
    @Bind(R.id.describe)
    EditText describe;
    @Bind(R.id.cancel)
    Button cancel;
    @Bind(R.id.save)
    Button save;
    /**
     * Label of the degree last highlighted in the popup; it outlives each popup and reaches the
     * education field only when the sixth option is tapped.
     */
    private String educationSelect;


    /**
     * No presenter is used; requests go straight through model.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "教育经历", null, -1, null, 0);
        model = new NoMvpModel();
        // getSerializableExtra returns null when the key is absent, which selects add mode.
        u = (EducationExperience) getIntent().getSerializableExtra("bean");
        if (u != null) {
            getData(u);
            add_Edit_type = 1;
            // The cancel button is the delete control, so it is shown only when there is a loaded
            // entry to delete.
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        // Runs after getData fills starTime, so in edit mode the start picker opens at the saved
        // entry's start month.
        addStartTime();

        /**
         * 标题栏左侧点击事件
         */
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm does nothing and only the cancel callback finishes the activity, so the
                // other choice keeps the form open.
                CustomDialog.showCustomMessageTileEdit2(Education_ExperienceActivity.this, "提示", "你编辑的信息还没保存，确定要放弃编辑吗？", "放弃", "继续编辑", new DialogOnclick() {

                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {
                        Education_ExperienceActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * 处理返回键点击退出事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //放回键事件处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomDialog.showCustomMessageTileEdit2(this, "提示", "你编辑的信息还没保存，确定要放弃编辑吗？", "放弃", "继续编辑", new DialogOnclick() {

                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                    Education_ExperienceActivity.this.finish();
                }
            });
            // Returning true consumes the back key so the default handling does not close the
            // activity; only the dialog's cancel callback finishes it.
            return true;
        }
        // Keys other than back keep their default behaviour.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public int getContentId() {

        return R.layout.activity_education_experience;
    }


    /**
     * Copies the entry into the form and moves each edit cursor to the end of its text. It sets
     * neither starTimeSelect nor showTimeNumber; the year count is derived later from the
     * education text when the start field is tapped.
     */
    private void getData(EducationExperience u) {
        name.setText(u.getSchool());
        major.setText(u.getMajor());
        education.setText(u.getEducation());
        starTime.setText(u.getStartDate());
        endTime.setText(u.getFinishDate());
        describe.setText(u.getDetail());
        name.setSelection(name.getText().length());
        major.setSelection(major.getText().length());
        describe.setSelection(describe.getText().length());
    }

    /**
     * Rebuilds the end picker after each start pick, preset to the start year plus showTimeNumber.
     * With starTimeSelect "2012.09" and showTimeNumber 4, yea is "2012", str becomes "2016.09" and
     * the picker opens at September 2016, with years selectable from 2012 to the current year.
     */
    private void addEndTime() {

        pvTime2 = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        // Expects a four-digit year at the front of starTimeSelect; the start picker's listener
        // sets it just before calling this.
        String str = starTimeSelect.toString().trim();
        String yea = str.substring(0, 4);
        int showTime = Integer.parseInt(yea);
        str = str.replace(yea, showTimeNumber + showTime + "");
        if (str == null || str.equals("")) {
            pvTime2.setTime(new Date());
        } else {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM", Locale.ENGLISH);
            Date day = null;
            try {
                day = sdf.parse(str);
                // The year range is applied only when the preset text parses.
                pvTime2.setRange(showTime, Calendar.getInstance().get(Calendar.YEAR));
            } catch (Exception e) {

            }
            pvTime2.setTime(day);
        }
        pvTime2.setCyclic(false);
        pvTime2.setCancelable(true);
        pvTime2.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Choosing an end month only updates the text; setRequest later checks that it is
                // after the start.
                endTime.setText(getTime(date));

            }
        });
    }

    /**
     * Builds the start picker once, with years 1900 to the current year. An empty start field
     * presets the picker; otherwise it opens at the stored month, for example "2015.03" opens at
     * March 2015.
     */
    private void addStartTime() {
        pvTime1 = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        String str = starTime.getText().toString().trim();
        pvTime1.setRange(1900, Calendar.getInstance().get(Calendar.YEAR));
        if (str == null || str.equals("")) {
            try {
                // The lenient parse reads "1990.1" as January 1990, the default opening month.
                pvTime1.setTime(new SimpleDateFormat("yyyy.MM",
                        Locale.ENGLISH).parse("1990.1"));
            } catch (Exception e) {

            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM", Locale.ENGLISH);
            Date day = null;
            try {
                day = sdf.parse(str);
            } catch (Exception e) {

            }
            pvTime1.setTime(day);
        }
        pvTime1.setCyclic(false);
        pvTime1.setCancelable(true);
        pvTime1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Each pick stores the month in both the field and starTimeSelect, then rebuilds
                // the end picker so its preset and range follow the new start.
                starTime.setText(getTime(date));
                starTimeSelect = getTime(date);
                addEndTime();

            }
        });
    }

    /**
     * Uses the same "yyyy.MM" pattern that the pickers and dateToStamp parse; a date in September
     * 2012 gives "2012.09".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
        return format.format(date);
    }

    /**
     * initial view   初始化view 方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and wires onClick for its listed view ids.
        ButterKnife.bind(this);


    }

    @OnClick({R.id.cancel, R.id.save, R.id.educationOnclic, R.id.starTimeOnclic, R.id.endTimeOnclic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // In edit mode this button asks before deleting; only the dialog's confirm
                // callback sends the delete request.
                CustomDialog.showCustomMessageTileEdit2(Education_ExperienceActivity.this, "提示", "确定要删除教育经历吗？", "忽略", "删除", new DialogOnclick() {

                    @Override
                    public void confirm() {
                        deleteRquest();
                    }

                    @Override
                    public void cancel() {

                    }
                });


                break;
            case R.id.save:

                // add_Edit_type decides between an add and an edit request.
                setRequest(add_Edit_type);
                break;
            case R.id.educationOnclic:
                showDialog5();
                break;
            case R.id.starTimeOnclic:
                // The local variable hides the education field, hence the qualified access; spaces
                // are stripped before the label is matched.
                String education = Education_ExperienceActivity.this.education.getText().toString().replace(" ", "");
                // Deriving the year count from the text lets an edit-mode entry, whose degree came
                // from getData, open the start picker without using the popup.
                shouname_number(education);
                // Stays -1 until a known degree is chosen or loaded, which blocks the start picker
                // and so also the end picker.
                if (showTimeNumber != -1) {
                    pvTime1.show();
                } else {
                    ToastUtils.showShort(Education_ExperienceActivity.this, "请选选择您的学历!");
                }

                break;
            case R.id.endTimeOnclic:
                // pvTime2 is created at the same moment starTimeSelect is set, so this check also
                // keeps pvTime2.show() from running while pvTime2 is null.
                if (starTimeSelect == null || starTimeSelect.equals("")) {
                    ToastUtils.showShort(Education_ExperienceActivity.this, "请先选择开始时间!");
                } else {
                    pvTime2.show();
                }
                break;
        }
    }

    //学历的选择
    private void showDialog5() {

        // Each call inflates a fresh popup, so no option starts highlighted even when
        // educationSelect holds an earlier choice.
        LayoutInflater inflater1 = LayoutInflater.from(Education_ExperienceActivity.this);
        View layout1 = inflater1.inflate(R.layout.myeducationselect, null);

        final AlertDialog builder = new AlertDialog.Builder(Education_ExperienceActivity.this).create();
        builder.setView(layout1);
        builder.show();
        final TextView d1 = (TextView) layout1.findViewById(R.id.d1);
        final TextView d2 = (TextView) layout1.findViewById(R.id.d2);
        final TextView d3 = (TextView) layout1.findViewById(R.id.d3);
        final TextView d4 = (TextView) layout1.findViewById(R.id.d4);
        final TextView d5 = (TextView) layout1.findViewById(R.id.d5);
        final TextView d6 = (TextView) layout1.findViewById(R.id.d6);
        // The first five options only highlight and record a choice; the popup stays open.
        d1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selecteducation(d1, d2, d3, d4, d5, d6, 0);
            }
        });
        d2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selecteducation(d1, d2, d3, d4, d5, d6, 1);
            }
        });
        d3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selecteducation(d1, d2, d3, d4, d5, d6, 2);
            }
        });
        d4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selecteducation(d1, d2, d3, d4, d5, d6, 3);
            }
        });
        d5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selecteducation(d1, d2, d3, d4, d5, d6, 4);
            }
        });
        d6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The sixth option confirms: it writes educationSelect to the education field and
                // closes the popup.
                education.setText(educationSelect);
                d6.setTextColor(getResources().getColor(R.color.black1));
                d6.setBackgroundResource(R.color.gray);
                builder.dismiss();
            }
        });
    }

    /**
     * Resets the first five options to plain styling, then highlights the one at index select (0
     * to 4) and records its label and year count; for example, index 2 gives 本科 and showTimeNumber
     * 4. Any other index leaves all five plain and changes nothing else. The counts match
     * shouname_number, so a saved label gives the same count when it is loaded again.
     */
    private void selecteducation(TextView option1, TextView option2, TextView option3,
                                 TextView option4, TextView option5, TextView option6, int select) {
        option1.setTextColor(getResources().getColor(R.color.black1));
        option1.setBackgroundResource(R.color.white);
        option2.setTextColor(getResources().getColor(R.color.black1));
        option2.setBackgroundResource(R.color.white);
        option3.setTextColor(getResources().getColor(R.color.black1));
        option3.setBackgroundResource(R.color.white);
        option4.setTextColor(getResources().getColor(R.color.black1));
        option4.setBackgroundResource(R.color.white);
        option5.setTextColor(getResources().getColor(R.color.black1));
        option5.setBackgroundResource(R.color.white);
        switch (select) {
            case 0:
                option1.setTextColor(getResources().getColor(R.color.black));
                option1.setBackgroundResource(R.drawable.topbotom);
                showTimeNumber = 3;
                educationSelect = "高中";

                break;
            case 1:
                option2.setTextColor(getResources().getColor(R.color.black));
                option2.setBackgroundResource(R.drawable.topbotom);
                showTimeNumber = 3;
                educationSelect = "专科";
                break;
            case 2:
                option3.setTextColor(getResources().getColor(R.color.black));
                option3.setBackgroundResource(R.drawable.topbotom);
                showTimeNumber = 4;
                educationSelect = "本科";
                break;
            case 3:
                option4.setTextColor(getResources().getColor(R.color.black));
                option4.setBackgroundResource(R.drawable.topbotom);
                showTimeNumber = 2;
                educationSelect = "硕士";
                break;
            case 4:
                option5.setTextColor(getResources().getColor(R.color.black));
                option5.setBackgroundResource(R.drawable.topb);
                showTimeNumber = 5;
                educationSelect = "其他";
                break;
        }

    }

    /**
     * Checks the trimmed fields in the order school, major, degree, start, end, and shows a toast
     * for the first empty one. Both months are then turned into milliseconds and the start must be
     * strictly earlier: "2012.09" to "2016.06" passes, while the same month for both is rejected.
     */
    private void setRequest(int operation) {
        String p_school = name.getText().toString().trim();
        String p_major = major.getText().toString().trim();
        String p_education = education.getText().toString().trim();
        String p_startDate = starTime.getText().toString().trim();
        String p_finishDate = endTime.getText().toString().trim();
        String p_detail = describe.getText().toString().trim();
        if (p_school == null || p_school.equals("")) {
            ToastUtils.showShort(Education_ExperienceActivity.this, "请填写学校");
        } else if (p_major == null || p_major.equals("")) {
            ToastUtils.showShort(Education_ExperienceActivity.this, "请填写专业");

        } else if (p_education == null || p_education.equals("")) {
            ToastUtils.showShort(Education_ExperienceActivity.this, "请选择学历");

        } else if (p_startDate == null || p_startDate.equals("")) {
            ToastUtils.showShort(Education_ExperienceActivity.this, "请选择在校开始时间");

        } else if (p_finishDate == null || p_finishDate.equals("")) {
            ToastUtils.showShort(Education_ExperienceActivity.this, "请选择在校结束时间");

        } else if (dateToStamp(p_startDate) < dateToStamp(p_finishDate)) {
            switch (operation) {
                case 0:
                    addRquest(p_school, p_major, p_education, p_startDate, p_finishDate,
                            p_detail);
                    break;
                case 1:
                    editRquest(p_school, p_major, p_education, p_startDate, p_finishDate,
                            p_detail);
                    break;
                case 2:
                    deleteRquest();
                    break;

            }
        } else {
            ToastUtils.showShort(Education_ExperienceActivity.this, "结束时间不能大于等于开始时间！");
        }
    }

    private void addRquest(String p_school, String p_major, String p_education, String p_startDate,
                           String p_finishDate, String p_detail) {
        // The loader is shown before the network check, so the no-network branch must dismiss it
        // itself.
        LoadManager.showLoad(this, "正在保存教育经历");
        Map<String, String> map = new HashMap<>();
        // The same map, with type "2" and the form values, goes to Sign.headerMap and to the
        // request.
        map.put("type", "2");
        map.put("school", p_school);
        map.put("major", p_major);
        map.put("education", p_education);
        map.put("startDate", p_startDate);
        map.put("finishDate", p_finishDate);
        map.put("detail", p_detail);
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            return;
        } else {
            model.edutionAddRequest(Sign.headerMap(map), map, new ApiCallBack<EducationExperience>() {

                @Override
                public void onSucc(EducationExperience data) {
                    ToastUtils.showShort(Education_ExperienceActivity.this, "保存教育经历成功！");
                    LoadManager.dismissLoad();
                    // Success posts the same EventMsg code as edit and delete, then closes the
                    // screen; failure or a server message only hides the loader, leaving the form
                    // as entered.
                    EventBus.getDefault().post(new EventMsg(1111987));
                    Education_ExperienceActivity.this.finish();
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

    /**
     * Sends only type "2" and the loaded entry's id, so it depends on u being set; this holds
     * because the delete button is visible only in edit mode. Results are handled as in addRquest.
     */
    private void deleteRquest() {
        LoadManager.showLoad(this, "正在删除当前工作经历");
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("id", u.getId() + "");
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            return;
        } else {
            model.edutionDeleteRequest(map, new ApiCallBack<String>() {

                @Override
                public void onSucc(String data) {
                    ToastUtils.showShort(Education_ExperienceActivity.this, "删除教育经历成功！");
                    LoadManager.dismissLoad();
                    EventBus.getDefault().post(new EventMsg(1111987));
                    Education_ExperienceActivity.this.finish();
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

    /**
     * Follows the same flow as addRquest and adds the loaded entry's id to name the record. It is
     * called only with add_Edit_type 1, which bindView sets together with u.
     */
    private void editRquest(String p_school, String p_major, String p_education, String p_startDate,
                            String p_finishDate, String p_detail) {
        LoadManager.showLoad(this, "正在保存教育经历");
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("id", u.getId() + "");
        map.put("school", p_school);
        map.put("major", p_major);
        map.put("education", p_education);
        map.put("startDate", p_startDate);
        map.put("finishDate", p_finishDate);
        map.put("detail", p_detail);
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            return;
        } else {
            model.edutionEditRequest(map, new ApiCallBack<EducationExperience>() {

                @Override
                public void onSucc(EducationExperience data) {
                    ToastUtils.showShort(Education_ExperienceActivity.this, "保存教育经历成功！");
                    LoadManager.dismissLoad();
                    EventBus.getDefault().post(new EventMsg(1111987));
                    Education_ExperienceActivity.this.finish();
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

    /**
     * 将字符串转为时间戳
     */

    private long dateToStamp(String user_time) {
        // Parses "yyyy.MM" in the default time zone to milliseconds at the start of that month;
        // any parse failure leaves the result at 0.
        long ts = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
            Date date = sdf.parse(user_time);
            ts = date.getTime();
        } catch (Exception e) {

        }

        return ts;

    }

    /**
     * Set by selecteducation and by shouname_number to a year count. -1 means neither has run
     * yet.
     */
    private int showTimeNumber = -1;

    /**
     * Maps the education label to its year count. Empty or unrecognised text leaves showTimeNumber
     * unchanged.
     */
    private void shouname_number(String name) {
        // Labels must match exactly after the caller strips spaces, and the counts are the same as
        // those set in selecteducation.
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("高中")) {
                showTimeNumber = 3;

            } else if (name.equals("专科")) {
                showTimeNumber = 3;

            } else if (name.equals("本科")) {
                showTimeNumber = 4;

            } else if (name.equals("硕士")) {
                showTimeNumber = 2;

            } else if (name.equals("其他")) {
                showTimeNumber = 5;

            }

        }
    }
}
