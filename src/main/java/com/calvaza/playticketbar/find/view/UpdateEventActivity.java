/*
 * Lets the user edit an existing event and submit the changes with any newly chosen pictures.
 * bindView reads the event from the intent and InitData fills the form, loads the existing
 * thumbnail and full-size picture maps, and builds the time, region and head-count pickers.
 * onClick opens those pickers and submits. onActivityResult keeps the picture lists and maps in
 * step with the gallery screens. UpdateUploadDemand validates the form, builds the request map and
 * hands it, with the local files, to UpFilesUtil; updateEventHandler then reacts to the upload
 * result.
 */
package com.calvaza.playticketbar.find.view;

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

import com.google.gson.reflect.TypeToken;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.city.view.OptionsPickerView;
import com.calvaza.playticketbar.base.city.view.UserCountPickerView;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.SegmentView;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.pickerview.TimePickerView;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.GridDivider;
import com.calvaza.playticketbar.contact.view.TimerFragment;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.home.adapter.SelectedImgAdapter;
import com.calvaza.playticketbar.home.presenter.HairDynamicPresenter;
import com.calvaza.playticketbar.home.view.GalleryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * <p>
 * Description ：    组局 - 修改组局
 *
 */
public class UpdateEventActivity extends BaseActivity implements View.OnClickListener {


    private HairDynamicPresenter dynamicPresenter;

    /**
     * onActivityResult compares the request code with these two values to decide which result it
     * is handling.
     */
    private static final int REQUEST_IMAGE = 0x11;//图库选择requestCode
    private final static int PREVIEW_IMAGE = 0x22;//图库预览要删减的图片选择requestCode
    /**
     * Holds the last time parsed by UpdateUploadDemand.
     */
    private Date date;   //时间转换
    private CustomDialog mAlertDialog; // 提示弹框

    //收费类型 1:AA制 2:免费
    private int mSwitchText = 2;

    //时间选择器
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;//地址选择器
    private UserCountPickerView userCountPickerView;//活动人数选择器

    /**
     * The region label built by the last picker selection; it stays null until the user picks a
     * region, and the district click handler only copies it into the field when it is set.
     */
    private String mLocation;
    /**
     * These three codes are set together by the region picker, so the submit step checks only
     * mProvinceCode to choose between them and the loaded event's codes.
     */
    private String mProvinceCode;
    private String mCityCode;
    private String mAreaCode;

    /**
     * The "人" suffix on these labels is stripped before the chosen value is sent as predictCount.
     */
    private ArrayList<String> mUserCount;//活动人数
    //页面传入的图片数据(json)
    private String minPicture;
    private String maxPicture;
    /**
     * Keys run "pic0", "pic1" and so on; preview deletions remove "pic" plus the deleted name, and
     * the submit step serializes whatever keys remain.
     */
    private Map<String, String> minPictureList;//活动图片缩略图
    private Map<String, String> maxPictureList;//活动图片大图

    private ArrayList<City> item1;//选择省的名称
    /**
     * item2 and item3 run parallel to item1: item2.get(p) holds the cities of province p and
     * item3.get(p).get(c) holds the areas of that city.
     */
    private ArrayList<ArrayList<City>> item2 = new ArrayList<>();//选择市
    private ArrayList<ArrayList<ArrayList<City>>> item3 = new ArrayList<>();//选择区
    /**
     * The paths or URLs the adapter shows; a tap on the position equal to its size opens the image
     * selector instead of the preview.
     */
    private ArrayList<String> seletedList = new ArrayList<>();//选择图片后返回数据
    /**
     * Filled in step with seletedList from the full-size map when the form loads.
     */
    private ArrayList<String> mSeletedMaxList = new ArrayList<>(); //已选图片对应的大图
    /**
     * Each selector result replaces the contents, and pictures removed in preview are dropped. At submit, entries
     * containing "http:" are dropped, and only the rest are uploaded.
     */
    private ArrayList<String> mNewSeletelist = new ArrayList<>(); //新加入的需要上传的照片
    /**
     * Created only inside InitData, and only when a thumbnail map was passed in and parsed to a
     * non-null map.
     */
    private SelectedImgAdapter adapter;//图片选取适配器

    @Bind(R.id.sv_custom)
    SegmentView sv_custom;                       //收费方式切换
    @Bind(R.id.ll_eventapply)
    LinearLayout ll_eventapply;
    @Bind(R.id.update_edit_activity_peoplenum)
    EditText mEditText_peopleNum;               //活动人数
    @Bind(R.id.edit_activity_money)
    EditText mEditText_money;                   //活动费用
    @Bind(R.id.update_edit_activity_content)
    EditText mEditText_content;                 //活动内容
    @Bind(R.id.update_edit_activity_district)
    EditText mEditText_district;                //活动地点
    @Bind(R.id.update_edit_activity_locationDetail)
    EditText mEditText_locationDetail;          //地点详情
    @Bind(R.id.update_edit_activity_time)
    EditText mEditText_time;                    //活动时间
    @Bind(R.id.update_activity_theme)
    EditText mEditText_activityName;            //活动主题
    @Bind(R.id.update_send_active_photo)
    RecyclerView recyclerView;                  //活动图片选取

    @Bind(R.id.update_btn_commt_hairactivity)
    Button btn_commt_hairactivity;               //提交

    private InputMethodManager imm; //键盘隐藏显示
    /**
     * The event being edited, read from the "EventDetail" intent extra; its target id identifies
     * the event on submit and on the details screen opened after success.
     */
    private FindActiveListResult result;

    @Override
    public BasePresenter getPresenter() {
        // The screen has no presenter of its own; it calls UpFilesUtil directly to send the
        // update.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "活动编辑", null, -1, null, 0);
        // The maps are created before InitData runs, so they are non-null even when no picture
        // extras arrive.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        minPictureList = new HashMap<>();
        maxPictureList = new HashMap<>();

        result = (FindActiveListResult) getIntent().getExtras().get("EventDetail");
        InitData();
    }

    @SuppressWarnings("unchecked")
    public void InitData() {
        // With no event, nothing is filled in and none of the pickers are built.
        if (result != null) {

            mEditText_activityName.setText(result.getActivityName());
            Editable etext = mEditText_activityName.getText();
            // Places the cursor after the loaded title so that typing continues at its end.
            Selection.setSelection(etext, etext.length());


            //收费方式选项
            sv_custom.setSegmentText("AA制", 0);
            sv_custom.setSegmentText("免费", 1);

            mEditText_time.setText(Util.TimeStampToDate(result.getEventTime().intValue()));

            mEditText_locationDetail.setText(result.getAddress());

            // Each code is turned into a name and the three are joined by single spaces, the same
            // field the region picker later overwrites.
            mEditText_district.setText(Util.getCityName(result.getProvinceCode()) + " " + Util.getCityName(result.getCityCode()) + " " + Util.getCityName(result.getAreaCode()));

            mEditText_peopleNum.setText(result.getPredictCount());

            mEditText_content.setText(result.getContent());


            //添加图片
            minPicture = getIntent().getStringExtra("minPicture");
            maxPicture = getIntent().getStringExtra("maxPicture");

            // The maxPicture extra is parsed only when minPicture is present; both are JSON
            // objects of string to string.
            if (minPicture != null) {
                //将数据解析成Map
                minPictureList = App.getGson().fromJson(minPicture, new TypeToken<Map<String, String>>() {
                }.getType());

                //放大图片的数据
                maxPictureList = App.getGson().fromJson(maxPicture, new TypeToken<Map<String, String>>() {
                }.getType());

                if (minPictureList != null) {
                    // Keys are read in sequence rather than iterated, so for a map of three
                    // entries the loop reads "pic0", "pic1" and "pic2"; a key missing from that
                    // sequence adds null to both lists.
                    for (int i = 0; i < minPictureList.size(); i++) {
                        seletedList.add(minPictureList.get("pic" + i));
                        mSeletedMaxList.add(maxPictureList.get("pic" + i));
                    }

                    adapter = new SelectedImgAdapter(this, seletedList);
                    adapter.setmOnItemClickListener(new RecyclerAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (position == seletedList.size()) {
                                MultiImageSelector.create(UpdateEventActivity.this)
                                        .origin(seletedList)
                                        .start(UpdateEventActivity.this, REQUEST_IMAGE);
                            } else {
                                Intent intent = new Intent(UpdateEventActivity.this, GalleryActivity.class);
                                intent.putStringArrayListExtra("select_result", seletedList);
                                intent.putExtra("position", position);
                                startActivityForResult(intent, PREVIEW_IMAGE);
                            }
                        }
                    });
                    // Pictures are laid out four to a row in a vertical staggered grid.
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
                    recyclerView.addItemDecoration(new GridDivider(mContext));
                    recyclerView.setAdapter(adapter);
                }

            }

            //该活动已经有人参加，不能变更收费方式
            if (result.getJoinedCount() == null || result.getJoinedCount() > 1) {
                sv_custom.setVisibility(View.GONE);
            } else {
                sv_custom.setVisibility(View.VISIBLE);
                sv_custom.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
                    @Override
                    public void onSegmentViewClick(View v, int position) {
                        // Segment 0 is "AA制", sent as chargeType 1, and shows the fee row; segment
                        // 1 is "免费", sent as 2, and hides it.
                        if (position == 0) {
                            mSwitchText = 1;
                            ll_eventapply.setVisibility(View.VISIBLE);
                        } else {
                            mSwitchText = 2;
                            ll_eventapply.setVisibility(View.GONE);
                        }
                    }
                });

            }

            mUserCount = new ArrayList<>();
            mUserCount.add("1-10人");
            mUserCount.add("11-20人");
            mUserCount.add("21-50人");
            mUserCount.add("51-100人");
            mUserCount.add("101-200人");
            mUserCount.add("200-500人");

            // The head-count picker built here reads mUserCount, so the list has to be filled
            // before this call.
            AddTimeSelector();
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_update_event;
    }

    @OnClick({R.id.update_btn_commt_hairactivity, R.id.update_edit_activity_time, R.id.update_edit_activity_district, R.id.update_edit_activity_peoplenum, R.id.img_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //编辑-时间选择
            case R.id.update_edit_activity_time:
                // 将软键盘隐藏
                imm.hideSoftInputFromWindow(mEditText_time.getWindowToken(), 0);
                pvTime.show();
                break;
            //编辑-地址选择
            case R.id.update_edit_activity_district:
                // 将软键盘隐藏
                imm.hideSoftInputFromWindow(mEditText_district.getWindowToken(), 0);
                // The picker is shown without waiting, so the text set just after it is the
                // previous selection's label, not the one about to be made.
                pvOptions.show();
                if (mLocation != null) {
                    mEditText_district.setText(mLocation);
                }
                break;
            //编辑-活动人数
            case R.id.update_edit_activity_peoplenum:
                // 将软键盘隐藏
                imm.hideSoftInputFromWindow(mEditText_district.getWindowToken(), 0);
                userCountPickerView.show();
                break;
            //编辑-提交
            case R.id.update_btn_commt_hairactivity:
                // Submitting needs at least one picture on screen, either loaded from the event or
                // newly chosen.
                if (seletedList.size() != 0) {
                    UpdateUploadDemand();
                } else {
                    ToastUtils.showShort(mContext, "请至少选择一张活动图片");
                }
                break;
            //title-返回箭头
            case R.id.img_left:
                //如果要是没有其他文字输入那就直接退出
                if (mEditText_activityName.getText().toString() == null && mEditText_activityName.getText().toString().equals("")
                        && mEditText_content.getText().toString() == null && mEditText_content.getText().toString().equals("")
                        && mEditText_locationDetail.getText().toString() == null && mEditText_locationDetail.getText().toString().equals("")
                        && seletedList == null && seletedList.equals("")) {
                    finish();
                } else {
                    // Confirm closes the screen; cancel leaves the form as it is.
                    mAlertDialog.showCustomMessage(mContext, true, "温馨提示", "内容处于编辑状态，确认退出吗？", "取消", "退出", new DialogOnclick() {
                        @Override
                        public void confirm() {
                            finish();
                        }

                        @Override
                        public void cancel() {
                        }
                    }, true, true, false);
                }
                break;
        }
    }

    /**
     * 更新上传
     */
    public void UpdateUploadDemand() {
        // Files in uploadlist go up with the request, while map carries the form fields sent with
        // them.
        ArrayList<String> uploadlist = new ArrayList<>();
        final Map<String, Object> map = new HashMap<>();
        String aa = "";
        try {
            // The time text is parsed as "yyyy-MM-dd HH:mm" and milliseconds are divided by 1000,
            // so a parsed value of 1500000000000 ms is sent as "1500000000"; if parsing fails,
            // eventTime is sent as an empty string.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = dateFormat.parse(mEditText_time.getText().toString());
            long times = (long) (date.getTime() / 1000);
            aa = Long.toString(times);
            LogUtil.d("转换的时间为：" + mEditText_time.getText().toString() + "------:" + date.getTime() + "  aaaa  :" + aa);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The time is converted before validation, so a parse failure is logged even when
        // validation then rejects the form.
        if (VilidatePostFrom()) {
            map.put("targetId", result.getTargetId());
            map.put("content", "" + mEditText_content.getText().toString());
            map.put("activityName", "" + mEditText_activityName.getText().toString());
            map.put("eventTime", aa);
            // A picked label such as "11-20人" is sent as "11-20".
            map.put("predictCount", mEditText_peopleNum.getText().toString().replace("人", ""));
            //收费类型 1:AA制 2:免费
            map.put("chargeType", "" + mSwitchText);
            //活动详细地点
            map.put("address", mEditText_locationDetail.getText().toString());
            // Location codes come from the picker selection when one was made, otherwise from the
            // loaded event.
            map.put("provinceCode", mProvinceCode != null ? mProvinceCode : result.getProvinceCode());
            // The province code picks the source for all three codes, because the picker always
            // sets them as a set.
            map.put("cityCode", mProvinceCode != null ? mCityCode : result.getCityCode());
            map.put("areaCode", mProvinceCode != null ? mAreaCode : result.getAreaCode());
            //缩略图
            if (minPictureList != null && minPictureList.size() != 0) {
                // The helper's output is wrapped in braces with a quote added before the closing
                // brace; an empty or null map is sent as an empty string instead.
                map.put("minPicture", "{" + DataJson.simpleMapToJsonStr(minPictureList) + "\"}");
            } else {
                map.put("minPicture", "");
            }
            //大图
            if (maxPictureList != null && maxPictureList.size() != 0) {
                map.put("maxPicture", "{" + DataJson.simpleMapToJsonStr(maxPictureList) + "\"}");
            } else {
                map.put("maxPicture", "");
            }

            map.put("charge", mEditText_money.getText().toString());

            // The loading indicator stays up until updateEventHandler receives one of the two
            // result codes it handles.
            LoadManager.showLoad(this, "正在提交修改...");

            if (mNewSeletelist != null) {
                for (int i = 0; i < mNewSeletelist.size(); i++) {
                    // Entries containing "http:" are left out, so only the local paths from the
                    // last selector result are uploaded.
                    if (!mNewSeletelist.get(i).contains("http:")) {
                        //需要上传的照片
                        uploadlist.add(mNewSeletelist.get(i));
                    }
                }
            }


            UpFilesUtil.UpLoadFiles(this, "wqb/trends/updateEvent", map, uploadlist, updateEventHandler);


        }

    }

    /**
     * Receives the upload result on the thread that created this activity and either opens the
     * event's details screen or shows a failure message.
     */
    private Handler updateEventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Only what values 17 and 51 are handled; any other message leaves the loading
                // indicator showing.
                if (msg.what == 17) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "修改成功!");
                    Intent intent = new Intent(UpdateEventActivity.this, ActivityDetailsActivity.class);
                    intent.putExtra("ActiveId", result.getTargetId());
                    startActivity(intent);
                    // The edit screen is closed after the details screen starts, so going back
                    // does not return to the submitted form.
                    finish();

                } else if (msg.what == 51) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "修改失败");
                }
            }
        }
    };

    /**
     * Checks run in order and stop at the first failure with its own message: title empty or over
     * 20 characters, no region, detail empty or over 50, no head count, content over 500 or empty.
     */
    public boolean VilidatePostFrom() {
        if (mEditText_activityName.getText().toString().length() == 0) {
            ToastUtils.showShort(mContext, "活动标题不能为空");
            return false;
        } else if (mEditText_activityName.getText().toString().length() > 20) {
            ToastUtils.showShort(mContext, "活动标题请控制在20字以内");
            return false;
        } else if (mEditText_district.getText().length() == 0) {
            ToastUtils.showShort(mContext, "请选择活动地点");
            return false;
        } else if (mEditText_locationDetail.getText().toString().length() > 50) {
            ToastUtils.showShort(mContext, "活动详细地点请控制在50字以内");
            return false;
        } else if (mEditText_locationDetail.getText().toString().length() == 0) {
            ToastUtils.showShort(mContext, "请填写活动详细地点");
            return false;
        } else if (mEditText_peopleNum.getText().toString().length() == 0) {
            ToastUtils.showShort(mContext, "请选择活动人数");
            return false;
        } else if (mEditText_content.getText().toString().length() > 500) {
            ToastUtils.showShort(mContext, "活动内容请控制在500字以内");
            return false;
        } else if ("".equals(mEditText_content.getText().toString()) && mEditText_content.getText().toString().length() == 0) {
            ToastUtils.showShort(mContext, "请填写活动内容或者选择活动图片");
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public void AddTimeSelector() {
        // Builds the three pickers; later clicks on the time, district and head-count fields only
        // call show on them.
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        String str = mEditText_time.getText().toString().trim();
        // The loaded time is read back with the pattern "yyyy-MM-dd-HH-mm"; any parse exception is
        // swallowed, leaving day null as the value passed to setTime.
        if (str != null && !str.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.ENGLISH);
            Date day = null;
            try {
                day = sdf.parse(str);
            } catch (Exception ignored) {
            }
            pvTime.setTime(day);
        } else {
            pvTime.setTime(new Date());
        }
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is formatted by TimerFragment.getTime, and UpdateUploadDemand
                // later parses that text as "yyyy-MM-dd HH:mm".
                mEditText_time.setText(TimerFragment.getTime(date));
            }
        });

        //地址选择器
        pvOptions = new OptionsPickerView(this);

        //在子线程中加载省市区数据，完成后通知handler设置选择器
        new Thread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                System.out.println(System.currentTimeMillis());
                // item2 and item3 start as empty lists, so the region data is loaded whenever
                // item1 is still null; item2 and item3 are derived from item1 in the same order so
                // their indexes line up.
                if (item1 == null || item2 == null || item3 == null) {
                    item1 = new DataJson().jsonCity(mContext);
                    for (City city : item1) {
                        item2.add(city.getChild());
                    }
                    for (ArrayList<City> arrayList : item2) {
                        ArrayList<ArrayList<City>> list2 = new ArrayList<ArrayList<City>>();
                        for (City regionInfo : arrayList) {
                            ArrayList<City> q = regionInfo.getChild();
                            list2.add(q);
                        }
                        item3.add(list2);
                    }
                    // Both branches end by sending this message, so the picker is filled by the
                    // main-thread handler after the data is ready, never from this thread.
                    handler.sendEmptyMessage(291);
                } else {
                    handler.sendEmptyMessage(291);
                }
            }
        }).start();

        pvOptions.setTitle("选择城市");

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picker reports province, city and area indexes, and these are looked up in
                // the three parallel lists built by the loader thread.
                String tx = item1.get(options1).getName()
                        + "   "
                        + item2.get(options1).get(option2).getName()
                        + "   "
                        + item3.get(options1).get(option2).get(options3)
                        .getName();


                mProvinceCode = item1.get(options1).getCode();
                mCityCode = item2.get(options1).get(option2).getCode();
                mAreaCode = item3.get(options1).get(option2).get(options3).getCode();

                // When the city name contains "市辖区" or "县", the city level is left out of the
                // label, so names A, B and C give "A   C" instead of "A   B   C".
                if (item2.get(options1).get(option2).getName().contains("市辖区") || item2.get(options1).get(option2).getName().contains("县")) {
                    mLocation = item1.get(options1).getName()
                            + "   "
                            + item3.get(options1).get(option2).get(options3)
                            .getName();
                } else {
                    mLocation = item1.get(options1).getName()
                            + "   "
                            + item2.get(options1).get(option2).getName()
                            + "   "
                            + item3.get(options1).get(option2).get(options3)
                            .getName();
                }

                mLocation.replace("   ", "");
                LogUtil.d("选择省code：" + mProvinceCode + "选择市code: " + mCityCode + "选择区code：" + mAreaCode);
                mEditText_district.setText(mLocation);
            }
        });

        // The head-count picker has one column over mUserCount and does not wrap around at its
        // ends.
        userCountPickerView = new UserCountPickerView(this);
        userCountPickerView.setPicker(mUserCount);
        //设置不滚动循环
        userCountPickerView.setCyclic(false);
        userCountPickerView.setTitle("活动人数");
        userCountPickerView.setOnoptionsSelectListener(new UserCountPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1) {
                LogUtil.d("人数：" + mUserCount.get(options1));
                mEditText_peopleNum.setText(mUserCount.get(options1));
            }
        });

    }

    /**
     * Created when the activity is constructed, so its messages run on that thread, which lets it
     * touch the picker after the loader thread finishes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The province, city and area lists are handed over together, and the first item in
            // each is preselected.
            pvOptions.setPicker(item1, item2, item3, true, 4);
            pvOptions.setCyclic(false, false, false);
            //设置默认选中的三级项目
            pvOptions.setSelectOptions(0, 0, 0);
        }
    };

    //图片添加后的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes replace seletedList with the returned list; the adapter is refreshed
        // whatever the request or result.
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片后的返回
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            seletedList.clear();
            seletedList.addAll(data.getStringArrayListExtra("select_result"));
            //将添加进来的图片保存起来方便上传
            mNewSeletelist.clear();
            // A new selector result replaces the pending upload list with the full returned list;
            // entries that are URLs are filtered out only at submit.
            mNewSeletelist.addAll(data.getStringArrayListExtra("select_result"));
            adapter.notifyDataSetChanged();
        }
        //预览后返回是否需要删除的图片
        if (requestCode == PREVIEW_IMAGE && resultCode == RESULT_OK) {
            seletedList.clear();
            seletedList.addAll(data.getStringArrayListExtra("select_result"));
            // retainAll drops any pending upload that the preview removed, so deleted local
            // pictures are not uploaded.
            mNewSeletelist.retainAll(seletedList);

            //被删除的图片
            ArrayList<String> indexList = data.getStringArrayListExtra("delete_picturename");
            if (indexList == null || indexList.size() == 0) {
            } else {
                for (int i = 0; i < indexList.size(); i++) {
                    //将删除对应的数据干掉
                    minPictureList.remove("pic" + indexList.get(i));
                    maxPictureList.remove("pic" + indexList.get(i));
                    mSeletedMaxList.remove(indexList.get(i));
                }
            }
            // When the preview returns an empty deletion list and no pictures remain, an empty key
            // and value are put in both maps and an empty entry is added to mSeletedMaxList, so
            // the maps are not empty when serialized.
            if (indexList != null && indexList.size() == 0 && seletedList.size() == 0) {
                //当传递上来的数据为空时
                minPictureList.put("", "");
                maxPictureList.put("", "");
                mSeletedMaxList.add("");
            }
            adapter.notifyDataSetChanged();
        }

        adapter.notifyDataSetChanged();
    }
}
