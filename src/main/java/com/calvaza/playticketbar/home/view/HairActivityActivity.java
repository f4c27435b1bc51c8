/*
 * Screen for composing and publishing an activity post: a title, time, region, detailed address,
 * head count, AA制 or 免费 choice, content text and at least one image. bindView wires the segment
 * switch, the image grid and the head-count labels. AddTimeSelector builds the time picker, starts
 * a background thread that loads the three-level region lists and hands them to the region picker
 * through handler, and sets up the head-count picker. Picker callbacks write their choices into
 * the edit texts and into the location and code fields, which commitSendEvent reads, validates
 * through VilidatePostFrom and uploads with the images; sendEventHandler then reacts to the
 * result.
 */
package com.calvaza.playticketbar.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.city.view.OptionsPickerView;
import com.calvaza.playticketbar.base.city.view.UserCountPickerView;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.SegmentView;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.pickerview.TimePickerView;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.GridDivider;
import com.calvaza.playticketbar.home.adapter.SelectedImgAdapter;
import com.calvaza.playticketbar.home.presenter.HairDynamicPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

public class HairActivityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the image selector and the gallery preview; onActivityResult tells the two
     * results apart by them.
     */
    private static final int REQUEST_IMAGE = 17;
    private static final int PREVIEW_IMAGE = 34;
    @Bind(R.id.activity_theme)
    EditText mEditText_activityName;
    @Bind(R.id.edit_activity_locationDetail)
    EditText mEditText_locationDetail;
    @Bind(R.id.edit_activity_time)
    EditText mEditText_time;
    @Bind(R.id.edit_activity_district)
    EditText mEditText_district;
    @Bind(R.id.edit_activity_content)
    EditText mEditText_content;
    @Bind(R.id.edit_activity_money)
    EditText mEditText_money;
    @Bind(R.id.edit_activity_peoplenum)
    EditText mEditText_peopleNum;
    @Bind(R.id.sb_custom)
    SegmentView switchButton;//自定义开关按钮
    @Bind(R.id.send_active_photo)
    RecyclerView recyclerView;
    @Bind(R.id.ll_eventapply)
    LinearLayout ll_eventapply;
    @Bind(R.id.btn_commt_hairactivity)
    Button btn_commt_hairactivity;

    /**
     * Adapter over seletedList; onActivityResult refills that list and then calls
     * notifyDataSetChanged.
     */
    private SelectedImgAdapter adapter;

    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;
    private UserCountPickerView userCountPickerView;
    private InputMethodManager imm;
    private CustomDialog mAlertDialog;
    private HairDynamicPresenter dynamicPresenter;

    /**
     * Region tree split into three parallel levels: item2.get(i) holds the cities of province
     * item1.get(i), and item3.get(i).get(j) holds the areas of city item2.get(i).get(j), so the
     * picker's three indices address all three lists the same way.
     */
    private ArrayList<City> item1;
    private ArrayList<ArrayList<City>> item2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> item3 = new ArrayList<>();

    /**
     * Sent as chargeType: 1 after the first segment is picked and 2 otherwise; it stays 2 until
     * the switch is tapped.
     */
    private int mSwitchText = 2;

    private ArrayList<String> mUserCount;
    /**
     * Paths of the chosen images in display order; an empty list blocks publishing.
     */
    private ArrayList<String> seletedList = new ArrayList<>();

    private Map<String, Object> params;
    /**
     * Region text shown in the district field and put in front of the detailed address on submit;
     * the three codes below it are sent as separate parameters.
     */
    private String mLocation;
    private String mProvinceCode;
    private String mCityCode;
    private String mAreaCode;
    private Date date;

    @Override
    public int getContentId() {
        return R.layout.ly_hair_activity;
    }

    @Override
    public BasePresenter getPresenter() {
        dynamicPresenter = new HairDynamicPresenter();
        return dynamicPresenter;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);
        TitleManager.showTitle(this,"发布活动",null, R.mipmap.back,null,0,-16733710,-1);
        //用于控制键盘的打开或关闭的
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //配置开关的标题
        switchButton.setSegmentText("AA制",0);
        switchButton.setSegmentText("免费",1);
        // 设置RecyclerView
        adapter = new SelectedImgAdapter(this, seletedList);
        // A position equal to seletedList.size(), for example 3 with three images, opens the
        // multi-image selector seeded with the current picks; any smaller position opens the
        // gallery preview at that index. Both come back through onActivityResult with a
        // select_result list.
        adapter.setmOnItemClickListener(new RecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == seletedList.size()) {
                    MultiImageSelector.create(HairActivityActivity.this)
                            .origin(seletedList)
                            .start(HairActivityActivity.this, REQUEST_IMAGE);
                } else {
                    Intent intent = new Intent(HairActivityActivity.this, GalleryActivity.class);
                    intent.putStringArrayListExtra("select_result", seletedList);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, PREVIEW_IMAGE);
                }
            }
        });
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridDivider(mContext));
        recyclerView.setAdapter(adapter);

        //设置开关按钮的切换事件
        switchButton.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Segment 0 carries the AA制 label and segment 1 免费; choosing 0 sets charge type 1
                // and reveals ll_eventapply, anything else sets 2 and hides it.
                if(position == 0){
                    mSwitchText = 1;
                    ll_eventapply.setVisibility(View.VISIBLE);
                }else{
                    mSwitchText = 2;
                    ll_eventapply.setVisibility(View.GONE);
                }
            }
        });

        //初始化人数选择器
        mUserCount = new ArrayList<>();
        // These labels are shown by the head-count picker and copied into mEditText_peopleNum;
        // commitSendEvent strips the 人 character, so 11-20人 is sent as 11-20.
        mUserCount.add("1-10人");
        mUserCount.add("11-20人");
        mUserCount.add("21-50人");
        mUserCount.add("51-100人");
        mUserCount.add("101-200人");
        mUserCount.add("200-500人");

        //初始化时间选择器
        AddTimeSelector();
    }

    /**
     * 时间选择器
     */
    public void AddTimeSelector(){
        //选择活动时间
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // An empty time field starts the picker at the current moment; otherwise the text is
        // parsed with the dash-separated pattern, and a parse failure is ignored, leaving day
        // null.
        String str = mEditText_time.getText().toString().trim();
        if(str ==null || str.equals("")){
            pvTime.setTime(new Date());
        }else{
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.ENGLISH);
            Date day = null;
            try {
                 day= sdf.parse(str);//有可能这个字符串类型的值会引起异常
            }catch (Exception e){}
            pvTime.setTime(day);
        }
        //时间滚动循环设置
        pvTime.setCyclic(true);
        //能否取消
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is written in getTime's yyyy.MM.dd HH:mm form, the same pattern
                // commitSendEvent and VilidatePostFrom parse back, so text from the picker parses
                // there.
                mEditText_time.setText(getTime(date));
            }
        });

        // 地址选择器
        pvOptions = new OptionsPickerView<>(this);
        // 子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println(System.currentTimeMillis());
                // The region lists are built only once; if they already exist the thread just
                // signals handler so the picker is filled again. item2 and item3 are created with
                // the activity, so in practice only item1 decides this branch.
                if(item1 !=null && item2 !=null&& item3!=null){
                    HairActivityActivity.this.handler.sendEmptyMessage(291);
                }else{
                    //选项1
                    item1 = new DataJson().jsonCity(mContext);
                    //选项2
                    for (City city1 : item1) {
                        item2.add(city1.getChild());
                    }
                    //选项3
                    for (ArrayList<City> arrayList : item2) {
                        // One list per province, holding each city's area list in the city's
                        // order, so item3 keeps the same indices as item2.
                        ArrayList<ArrayList<City>> list2 = new ArrayList<>();
                        for (City regionInfo : arrayList) {
                            ArrayList<City> q = regionInfo.getChild();
                            list2.add(q);
                        }
                        item3.add(list2);
                    }
                    // The picker is touched only in handler, on the main thread where the activity
                    // and its Handler are created, and only after all three lists are complete.
                    HairActivityActivity.this.handler.sendEmptyMessage(291);
                }
            }
        }).start();
        pvOptions.setTitle("选择城市");

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = item1.get(options1).getName()
                        + "   " +
                        item2.get(options1).get(option2).getName()
                        + "   " +
                        item3.get(options1).get(option2).get(options3).getName();
                // The three indices pick a province, one of its cities and one of that city's
                // areas; their codes are kept for the provinceCode, cityCode and areaCode
                // parameters.
                mProvinceCode = item1.get(options1).getCode();
                mCityCode = item2.get(options1).get(option2).getCode();
                mAreaCode = item3.get(options1).get(option2).get(options3).getCode();
                // When the city name contains 市辖区 or 县, the city level is left out, so mLocation
                // is the province and area names joined by three spaces; any other city gives
                // province, city and area joined the same way.
                if(item2.get(options1).get(option2).getName().contains("市辖区")
                        || item2.get(options1).get(option2).getName().contains("县")){
                    mLocation =
                            item1.get(options1).getName()
                                    + "   " +
                                    item3.get(options1).get(option2).get(options3).getName();
                }
                else{
                    mLocation =
                            item1.get(options1).getName()
                                    + "   " +
                                    item2.get(options1).get(option2).getName()
                                    + "   " +
                                    item3.get(options1).get(option2).get(options3).getName();
                }
                mLocation.replace("   ","");
                LogUtil.d("选择省code："+mProvinceCode+"选择市code: "+ mCityCode+"选择区code："+ mAreaCode);
                // VilidatePostFrom reads this field to check that a region was chosen.
                mEditText_district.setText(mLocation);
            }
        });

        userCountPickerView = new UserCountPickerView<>(this);
        // The picker shows mUserCount's labels, and its callback indexes the same list with the
        // chosen position.
        userCountPickerView.setPicker(mUserCount);
        userCountPickerView.setCyclic(false);
        userCountPickerView.setTitle("活动人数");

        userCountPickerView.setOnoptionsSelectListener(new UserCountPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1) {
                LogUtil.d("人数："+mUserCount.get(options1));
                mEditText_peopleNum.setText(mUserCount.get(options1));
            }
        });


    }

    @Override
    @OnClick({R.id.img_left,R.id.edit_activity_time,R.id.edit_activity_district,
            R.id.edit_activity_peoplenum,R.id.btn_commt_hairactivity})
    public void onClick(View v) {
        // One handler serves every bound click; the ViewBinder routes the back button and the
        // time, district, head-count and submit views here.
        switch (v.getId()){
            case R.id.img_left:
                // Leaving asks for confirmation when the title, content or detailed address holds
                // any text or at least one image is picked; otherwise the screen closes at once.
                // Time, region, head count and money are not checked here.
                if(mEditText_activityName.getText().toString() !=null  && !mEditText_activityName.getText().toString().equals("") ||
                        mEditText_content.getText().toString() !=null  && !mEditText_content.getText().toString().equals("")||
                        mEditText_locationDetail.getText().toString() !=null  && !mEditText_locationDetail.getText().toString().equals("")||
                        seletedList != null && !seletedList.isEmpty()){
                    mAlertDialog.showCustomMessage(mContext, true, "温馨提示",
                            "内容处于编辑状态，确认退出吗？", "取消", "退出", new DialogOnclick() {
                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void confirm() {
                                    finish();
                                }
                            }, true, true, false);
                }else{
                    finish();
                }
                break;
            case R.id.btn_commt_hairactivity:
                commitSendEvent();
                break;
            case R.id.activity_theme:
                Editable spmail = mEditText_activityName.getText();
                Selection.setSelection(spmail, spmail.length());
                break;
            case R.id.edit_activity_time:
                // The soft keyboard is hidden first so it does not cover the picker.
                imm.hideSoftInputFromWindow(mEditText_time.getWindowToken(), 0);
                pvTime.show();
                break;
            case R.id.edit_activity_district:
                imm.hideSoftInputFromWindow(mEditText_district.getWindowToken(), 0);
                //条件选择器
                pvOptions.show();
                // The field is set to the last stored mLocation right away; a new choice in the
                // picker replaces it later through the select callback.
                mEditText_district.setText(mLocation);
                break;
            case R.id.edit_activity_peoplenum:
                imm.hideSoftInputFromWindow(mEditText_district.getWindowToken(), 0);
                userCountPickerView.show();
                break;
            default:
                break;
        }

    }

    /**
     * 提交发布活动
     */
    public void commitSendEvent(){
        // With no network only a toast is shown; params is rebuilt on every attempt, so nothing
        // from an earlier submit carries over.
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext,"暂无网络连接！");
        }else{
            params = new HashMap<>();
            String aa = "";
            try{

                // The field text must match the yyyy.MM.dd HH:mm pattern that getTime writes; on a
                // parse failure aa stays empty and VilidatePostFrom, which parses the same text,
                // then rejects the form.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                //注意格式需要保持一致，否则会转换失败.
                date=dateFormat.parse(mEditText_time.getText().toString());
                // Date.getTime is in milliseconds, so dividing by 1000 gives Unix seconds, the
                // unit sent as eventTime.
                long times = date.getTime()/1000;
                aa = Long.toString(times);
            }catch(ParseException e){
                e.printStackTrace();
                LogUtil.d(e.toString());
            }
            if(VilidatePostFrom()){
                params.put("targetType","2");
                params.put("activityName",mEditText_activityName.getText().toString());
                params.put("eventTime",""+aa);
                params.put("content",mEditText_content.getText().toString());
                // The address joins the region text and the detailed address with one space.
                params.put("address",mLocation+" "+mEditText_locationDetail.getText().toString());
                params.put("predictCount",mEditText_peopleNum.getText().toString().replace("人",""));
                params.put("provinceCode",mProvinceCode);
                params.put("cityCode",mCityCode);
                params.put("areaCode",mAreaCode);
                // chargeType carries mSwitchText, 1 for AA制 and 2 for 免费, while charge is sent as
                // typed in either case.
                params.put("chargeType",""+mSwitchText);
                params.put("mark","");
                params.put("charge",mEditText_money.getText().toString());
                // The image check runs after the form checks, so its toast appears only once
                // everything else is valid.
                if(seletedList.size() == 0){
                    ToastUtils.showShort(mContext,"请至少选择一张活动图片");
                }else{
                    LoadManager.showLoad(mContext,"正在发布活动");
                    // The submit button stays disabled until sendEventHandler takes its failure
                    // branch, which stops repeated uploads while one is running.
                    btn_commt_hairactivity.setEnabled(false);
                    UpFilesUtil.UpLoadFiles(this, "wqb/trends/addActive",params, seletedList, sendEventHandler);
                }
            }
        }
    }

    /**
     * 表单验证
     */
    public boolean VilidatePostFrom(){
        // Checks run in a fixed order and stop at the first failure, so one toast shows per tap;
        // the title must be 1 to 20 characters, the detailed address 1 to 50 and the content at
        // most 500.
        if (mEditText_activityName.getText().toString().length() == 0) {
            ToastUtils.showShort(mContext,"活动标题不能为空");
            return false;
        }
        if (mEditText_activityName.getText().toString().length() > 20) {
            ToastUtils.showShort(mContext,"活动标题请控制在20字以内");
            return false;
        }
        if (mEditText_district.getText().length() ==0) {
            ToastUtils.showShort(mContext,"请选择活动地点");
            return false;
        }
        if (mEditText_locationDetail.getText().toString().length() > 50) {
            ToastUtils.showShort(mContext,"活动详细地点请控制在50字以内");
            return false;
        }
        if (mEditText_locationDetail.getText().toString().length() == 0) {
            ToastUtils.showShort(mContext,"请填写活动详细地点");
            return false;
        }
        if (mEditText_peopleNum.getText().toString().length() == 0) {
            ToastUtils.showShort(mContext,"请选择活动人数");
            return false;
        }
        if (mEditText_content.getText().toString().length() > 500) {
            ToastUtils.showShort(mContext,"活动内容请控制在500字以内");
            return false;
        }
        // Both conditions test for empty content, so any non-empty text up to 500 characters
        // passes, whatever the image count.
        if ("".equals(mEditText_content.getText().toString()) && mEditText_content.getText().toString().length() == 0) {
            ToastUtils.showShort(mContext,"请填写活动内容或者选择活动图片");
            return false;
        }
        // An empty or badly formatted time field leaves selsecttime empty and fails the check
        // below.
        String selsecttime = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            //注意格式需要保持一致，否则会转换失败.
            Date date = dateFormat.parse(mEditText_time.getText().toString());
            long time = date.getTime() / 1000;
            selsecttime = Long.toString(time);
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtil.d(e.toString());
        }
        if ("".equals(selsecttime)) {
            ToastUtils.showShort(mContext,"请选择活动时间");
            return false;
        }
        // Both values are Unix seconds; a time earlier than now fails, while one in the same
        // second passes.
        String currentime = Long.toString(System.currentTimeMillis() / 1000);
        if (Integer.parseInt(selsecttime) < Integer.parseInt(currentime)) {
            ToastUtils.showShort(mContext,"活动时间必需大于当前时间");
            return false;
        }
        return true;
    }

    /**
     * Passed to UpFilesUtil.UpLoadFiles as the result handler. On what 17 the loader closes, a
     * success toast shows, an EventMsg is posted on the default EventBus and AppManager.exitLogin
     * is called; on 51 the loader closes, the submit button is enabled again and a failure toast
     * shows; other codes are ignored.
     */
    private Handler sendEventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 17) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "发布成功!");
                    //触发事件
                    EventBus.getDefault().post(new EventMsg(291));
                    //退出页面
                    AppManager.exitLogin();
                } else if (msg.what == 51) {
                    LoadManager.dismissLoad();
                    btn_commt_hairactivity.setEnabled(true);
                    ToastUtils.showShort(mContext, "发布失败");
                }
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * it ignores msg and loads the three region lists into the picker with no cycling and the
     * first entry of each level preselected.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pvOptions.setPicker(item1, item2, item3, true, 4);
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
        }
    };


    /*
    * 时间转换
    * */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        // Formats a date as year.month.day hour:minute on a 24-hour clock, so a picked time of
        // 9:05 in the evening ends in 21:05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return  format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The selector and the preview both return the full list under select_result, so the
        // current picks are replaced, not appended to; a cancelled result leaves the list as it
        // is.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            /*
            * 获取选中的图片集合
            * */
            seletedList.clear();
            seletedList.addAll(data.getStringArrayListExtra("select_result"));
            adapter.notifyDataSetChanged();
        }

        if (requestCode == PREVIEW_IMAGE && resultCode == RESULT_OK) {
            /*
            * 获取选中的图片集合
            * */
            seletedList.clear();
            seletedList.addAll(data.getStringArrayListExtra("select_result"));
            adapter.notifyDataSetChanged();
        }

        // The grid is refreshed for every result, including ones that changed nothing.
        adapter.notifyDataSetChanged();
    }
}
