/*
 * Lets the user enter a new customer by hand and uploads it to the server together with an
 * optional photo. bindView fills the form from an optional MyCardBean extra, connects the title
 * bar's right text to setRequest, and builds a birthday picker and two three-level region pickers.
 * The region data is parsed on a background thread and handed to the pickers through handler.
 * Choices made in dialogs, pickers and returning intents are kept in fields until setRequest
 * checks name and phone and editRequest turns everything into a form map. The upload reports back
 * through upHandler, which shows a toast, hides the loading dialog and closes the screen on
 * success.
 */
package com.calvaza.playticketbar.contact.view;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.city.view.OptionsPickerView;
import com.calvaza.playticketbar.base.constant.FileUtil;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.pickerview.TimePickerView;
import com.calvaza.playticketbar.contact.bean.HandAddCustomerBean;
import com.calvaza.playticketbar.contact.bean.MyCardBean;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手动添加客户
 */

public class HandAddCmActivity extends BaseActivity {
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.image_indicator)
    SimpleDraweeView imageIndicator;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.birthday)
    TextView birthday;
    @Bind(R.id.trade)
    TextView trade;
    @Bind(R.id.fgfg)
    TextView fgfg;
    @Bind(R.id.company)
    EditText company;
    @Bind(R.id.dfdf)
    TextView dfdf;
    @Bind(R.id.zhiwei)
    EditText job;
    @Bind(R.id.area)
    TextView area;
    @Bind(R.id.native1)
    TextView native1;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.eamin)
    EditText eamin;
    @Bind(R.id.et_remark)
    EditText etRemark;

    /**
     * Holds "男" or "女" from the last tap in the sex dialog. It is null until the first tap and
     * keeps its value when the dialog is opened again.
     */
    private String sexSelect;
    private String selectedtime;
    /**
     * These are filled only by the address picker's listener, and editRequest sends the district
     * only when all three are non-empty.
     */
    private String city, province, county;
    private String homeTownCity, homeTownProvince, hometownArea;
    /**
     * mTx1 is the address joined with two spaces and mTx is the hometown joined with one space.
     * These joined strings, not the separate parts, are what gets uploaded.
     */
    private String mTx, mTx1;
    /**
     * Read from the current intent in onResume. Only u2's id is uploaded as the industry, and u1
     * supplies only the first half of the displayed text.
     */
    private IndustryBean u1, u2;
    private TextView save;
    private OptionsPickerView pvOptions, pvOptions1;
    private TimePickerView pvTime;
    /**
     * These are parallel lists: item2.get(p) holds the cities of province p, and
     * item3.get(p).get(c) holds the counties of city c in that province. item1 stays null until
     * the background thread parses the data.
     */
    private ArrayList<City> item1;
    private ArrayList<ArrayList<City>> item2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> item3 = new ArrayList<>();
    /**
     * This Handler is created on the main thread, so its work runs there. It ignores msg.what and
     * loads both pickers with the same three lists, turns off wrap-around and moves the selection
     * back to the first entry.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            pvOptions.setPicker(item1, item2, item3, true, 4);
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions1.setPicker(item1, item2, item3, true, 4);
            pvOptions1.setCyclic(false, false, false);
            pvOptions1.setSelectOptions(0, 0, 0);
        }
    };
    /**
     * Any message, whatever its code, ends the loading dialog. Code 17 shows a success toast and
     * closes the screen, 51 shows a failure toast, and 1010 shows the text carried in msg.obj.
     */
    private Handler upHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 17) {
                    ToastUtils.showShort(mContext, "添加成功!");
                    finish();
                } else if (msg.what == 51) {
                    ToastUtils.showShort(mContext, "添加失败");
                } else if (msg.what == 1010) {
                    ToastUtils.showShort(mContext, msg.obj.toString());
                }
            }
            LoadManager.dismissLoad();
        }
    };

    /**
     * There is no presenter. The request is sent directly through UpFilesUtil in editRequest.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Combining the text class with the email variation brings up the email-style keyboard for
        // this field.
        eamin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        AppManager.addActivityLogin(this);
        TitleManager.showBlueTitle(this, "手动添加客户", null, -1, "保存", 0);
        MyCardBean myCardBean = (MyCardBean) getIntent().getSerializableExtra("myCardBean");
        initView(myCardBean);
        // txt_right is the right-hand text of the title set up by the call above, so it can only
        // be found after showBlueTitle has run.
        save = (TextView) findViewById(R.id.txt_right);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequest();
            }
        });
        // The pickers are created here, after initView, and must exist before any of the click ids
        // can show them.
        addCityAndTime();
    }

    /**
     * A null card leaves the form empty. Only name, company, duty, address, first mobile number
     * and email are copied, while sex, birthday and industry stay blank.
     */
    private void initView(MyCardBean myCardBean) {
        if (myCardBean != null) {
            name.setText(myCardBean.getName());
            company.setText(myCardBean.getCname());
            job.setText(myCardBean.getDuty());
            area.setText(myCardBean.getAddress());
            phone.setText(myCardBean.getMobile1());
            eamin.setText(myCardBean.getEmail());
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_handaddcm;
    }

    /**
     * The ids listed here must match the ones the binder attaches listeners to, since both route
     * clicks to this method.
     */
    @OnClick({R.id.headview, R.id.sexSelect, R.id.birthdaySelect, R.id.induSelect, R.id.selectAre, R.id.homeSelectAre})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sexSelect:
                chooseSex();
                break;
            case R.id.birthdaySelect:
                pvTime.show();
                break;
            case R.id.induSelect:
                //行业选择
                Intent intent = new Intent(this, IndustrySelect.class);
                // The chosen industry is not returned through onActivityResult. onResume reads it
                // from IndustryBean1 and IndustryBean2 extras on the current intent.
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.id.headview:
                //添加头像
                choosePic();
                break;
            case R.id.selectAre:
                //客户地址选择
                pvOptions.show();
                break;
            case R.id.homeSelectAre:
                //客户地址选择
                pvOptions1.show();
                break;
        }
    }

    /**
     * Tapping an option stores it and highlights it against the other option. The sex field
     * changes only when the user confirms, and cancelling keeps the previous value.
     */
    private void chooseSex() {

        LayoutInflater inflater = LayoutInflater.from(this);
        //引入窗口配置文件
        View mView = inflater.inflate(R.layout.mysexselect, null);
        //创建对话框
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(mView);
        builder.show();
        final TextView d1 = (TextView) mView.findViewById(R.id.d1);
        final TextView d2 = (TextView) mView.findViewById(R.id.d2);
        Button btnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        d1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexSelect = "男";
                d1.setTextColor(getResources().getColor(R.color.black));
                d2.setTextColor(getResources().getColor(R.color.black1));
            }
        });
        d2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexSelect = "女";
                d2.setTextColor(getResources().getColor(R.color.black));
                d1.setTextColor(getResources().getColor(R.color.black1));
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//用户选择的是性别
                // If nothing was tapped since the screen opened, sexSelect is still null, which a
                // TextView shows as empty text.
                sex.setText(sexSelect);
                builder.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消选择
                builder.dismiss();
            }
        });
    }

    /**
     * The camera option launches with request code 1 and the gallery option with 101.
     * onActivityResult uses these codes to tell the two results apart.
     */
    private void choosePic() {

        LayoutInflater inflater = LayoutInflater.from(this);
        //引入窗口配置文件
        View mView = inflater.inflate(R.layout.mydialogphoto, null);
        //创建对话框
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(mView);
        builder.show();
        TextView d1 = (TextView) mView.findViewById(R.id.d1);
        TextView d2 = (TextView) mView.findViewById(R.id.d2);
        TextView d3 = (TextView) mView.findViewById(R.id.d3);
        d1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用相机
                letCamera("abc");
                LogUtil.i("调用系统相机");
                builder.dismiss();
            }
        });
        d2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开相册
                Intent PhotoPicker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(PhotoPicker, 101);
                builder.dismiss();
                LogUtil.i("打开手机相册");
            }
        });
        d3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭对话框
                builder.dismiss();
            }
        });
    }

    /**
     * Set by letCamera before the camera starts, so the file path is known even though the
     * camera's result carries no path. It is cleared when the camera is cancelled or a gallery
     * image replaces it.
     */
    private String photoPath;

    /**
     * Each branch loads the chosen image into imageIndicator and clears the other path field, so
     * only one image path stays set for the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "拍摄成功", Toast.LENGTH_SHORT).show();
                    LogUtil.i("拍照传过来的值" + photoPath);
                    if (photoPath != null && !photoPath.equals("")) {
                        FrecsoUtils.loadFileImage(photoPath, imageIndicator);
                        // A gallery path from an earlier pick is dropped so the camera photo
                        // replaces it.
                        mImgPath = null;
                    }
                } else {
                    photoPath = null;
                }
                break;
            case 101:
                if (data != null && !data.equals("")) {
                    //相册
                    Uri uri = data.getData();
                    if (uri != null) {
                        ContentResolver cr = this.getContentResolver();
                        Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // The path is read from the data column of the first row the query
                            // returns.
                            mImgPath = cursor.getString(0);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        LogUtil.i("相册返回的图片" + mImgPath);
                        if (mImgPath != null && !mImgPath.equals("")) {
                            FrecsoUtils.loadFileImage(mImgPath, imageIndicator);
                            photoPath = null;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Filled from the gallery's MediaStore DATA column. It is cleared when a camera shot succeeds.
     */
    private String mImgPath;

    protected void letCamera(String name) {//代码获取相片地址
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.addCategory(Intent.CATEGORY_DEFAULT);

        // The file name is the current time to the second plus .png, so two shots taken within the
        // same second share a name.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        String strImgPath1 = FileUtil.filePath(1) + "/" + name;

        File f1 = new File(strImgPath1);
        // The directory is created first because the camera writes straight to the file given in
        // EXTRA_OUTPUT and does not create parent folders.
        if (!f1.exists()) {
            f1.mkdirs();
        }
        File out = new File(strImgPath1, fileName);
        photoPath = strImgPath1 + "/" + fileName;
        photoPath = out.getAbsolutePath();
        // Passing a file Uri as EXTRA_OUTPUT makes the camera save the full image to photoPath
        // instead of returning a thumbnail in the result intent.
        Uri uri = Uri.fromFile(out);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(imageCaptureIntent, 1);
    }

    private void addCityAndTime() {
        // Birthdays can be chosen from 1900 up to the current year, and getTime further limits the
        // choice to dates before now.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar c = Calendar.getInstance();
        int endYear = c.get(Calendar.YEAR);
        pvTime.setRange(1900, endYear);
        String str = birthday.getText().toString().trim();
        if (str != null && !str.equals("")) {
            // This is the same yyyy.MM.dd pattern getTime writes, so text the picker produced can
            // be parsed back into the starting date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
            Date day = null;
            try {
                day = sdf.parse(str);
            } catch (Exception e) {
            }
            pvTime.setTime(day);
        } else {
            pvTime.setTime(new Date());
        }
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                //选中事件回调
                selectedtime = getTime(date);
                // getTime returns null for a date that is not before now. In that case the
                // birthday text is left unchanged and only the toast appears.
                if (!TextUtils.isEmpty(selectedtime)) {
                    //选定的时间只能小于当前时间
                    birthday.setText(selectedtime);
                } else {
                    //toast,时间必须小于当前时间
                    ToastUtils.showShort(HandAddCmActivity.this, "时间必须小于当前时间");
                }

            }
        });
        //弹出选择框
        pvOptions = new OptionsPickerView(this);
        pvOptions1 = new OptionsPickerView(this);

        // The city data is parsed off the main thread and reaches the pickers only through
        // handler. If the lists are already loaded, the parsing is skipped and the pickers are
        // just refilled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println(System.currentTimeMillis());
                if (item1 != null && item2 != null && item3 != null) {
                    handler.sendEmptyMessage(291);
                    return;
                } else {
                    item1 = new DataJson().jsonCity(mContext);
                }
                // Building item2 and item3 in the same order as item1 keeps the indices aligned.
                // For example, picker positions (2, 1, 0) read item1[2], item2[2][1] and
                // item3[2][1][0].
                for (City itemCity : item1) {
                    item2.add(itemCity.getChild());
                }
                for (ArrayList<City> city : item2) {
                    ArrayList<ArrayList<City>> list2 = new ArrayList<ArrayList<City>>();
                    ArrayList<City> qu;
                    for (City regionInfo : city) {
                        qu = regionInfo.getChild();
                        list2.add(qu);
                    }
                    item3.add(list2);
                }
                handler.sendEmptyMessage(291);
            }
        }).start();
        pvOptions.setTitle("选择城市");
        pvOptions1.setTitle("选择城市");
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                mTx1 = item1.get(options1).getName()
                        + "  " + item2.get(options1).get(option2).getName()
                        + "  " + item3.get(options1).get(option2).get(options3).getName();
                Log.i("abc", "选中的值：" + mTx1);
                area.setText(mTx1);
                Log.i("abc", "选中的值：" + mTx1);
                // The three parts are stored separately so editRequest can check that a full
                // province, city and county was picked before sending mTx1.
                province = item1.get(options1).getName();
                city = item2.get(options1).get(option2).getName();
                county = item3.get(options1).get(option2).get(options3).getName();
                // Re-posting refills the picker and moves it back to the first entry, so the next
                // time it opens it does not start at the last choice.
                handler.sendEmptyMessage(291);
            }
        });
        pvOptions1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                mTx = item1.get(options1).getName()
                        + " " + item2.get(options1).get(option2).getName()
                        + " " + item3.get(options1).get(option2).get(options3).getName();
                Log.i("abc", "选中的值：" + mTx);
                native1.setText(mTx);
                homeTownProvince = item1.get(options1).getName();
                homeTownCity = item2.get(options1).get(option2).getName();
                hometownArea = item3.get(options1).get(option2).get(options3).getName();
                handler.sendEmptyMessage(291);
            }
        });
    }

    //如果选择的时间小于当前时间才可以点击确认
    public String getTime(Date date) {
        // For example, a date one day before now is formatted as yyyy.MM.dd, while the current
        // instant or any later date returns null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        boolean isFalg = date.before(new Date(System.currentTimeMillis()));// 判断选中日期/时间是否小于当前日期
        if (isFalg) {
            return format.format(date);
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would keep returning the first intent and never
        // see the industry extras delivered later.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        u1 = (IndustryBean) getIntent().getSerializableExtra("IndustryBean1");
        u2 = (IndustryBean) getIntent().getSerializableExtra("IndustryBean2");
        // Only u2 is checked, so the industry text is shown only once the second-level extra is
        // present.
        if (u2 != null) {
            trade.setText(u1.getName() + "  " + u2.getName());
        }
    }

    private void editRequest(String nameRequest, String sexRequest,
                             String birthdayRequest, String tradeRequest, String companyRequest,
                             String zhiweiRequest, String areaRequest,
                             String native1Request, String phoneRequest, String eaminRequest, String remark) {
        // The loading dialog is shown before the network check. The offline branch closes it
        // itself, and the online path leaves it to upHandler.
        LoadManager.showLoad(this, "正在提交用户资料中");
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources()
                    .getString(R.string.networkNo));
            LoadManager.dismissLoad();
        } else {
            HandAddCustomerBean addCustomerBean = new HandAddCustomerBean();
            // "男" maps to 1 and everything else maps to 0, including an empty sex field, so an
            // unset sex is uploaded the same as "女".
            int sexNam = 0;
            if (sexRequest.equals("男")) {
                sexNam = 1;
            } else if (sexRequest.equals("女")) {
                sexNam = 0;
            }
            addCustomerBean.setRealName(nameRequest);
            addCustomerBean.setSex(sexNam);
            addCustomerBean.setBirthday(birthdayRequest);
            if (u2 != null) {
                addCustomerBean.setIndustryId(u2.getId());
            }
            addCustomerBean.setCompany(companyRequest);
            addCustomerBean.setJob(zhiweiRequest);
            // The district is sent only after the address picker filled all three parts. Text
            // pre-filled from a card into the area field is not uploaded.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(county)) {
                addCustomerBean.setDistrict(mTx1);
            }
            if (!TextUtils.isEmpty(homeTownProvince) && !TextUtils.isEmpty(homeTownCity) && !TextUtils.isEmpty(hometownArea)) {
                addCustomerBean.setHomeTown(mTx);
            }
            addCustomerBean.setMobile(phoneRequest);
            addCustomerBean.setEmail(eaminRequest);
            addCustomerBean.setLable(remark);
            Map<String, Object> map = new HashMap<>();
            map.put("realName", addCustomerBean.getRealName());
            map.put("sex", addCustomerBean.getSex());
            map.put("birthday", addCustomerBean.getBirthday() == null ? "" : addCustomerBean.getBirthday());
            // An industry id of zero or less is sent as an empty string, as are the null text
            // fields below. Mobile and realName are sent without this check because setRequest has
            // already required them to be non-empty.
            map.put("industryId", addCustomerBean.getIndustryId() <= 0 ? "" : addCustomerBean.getIndustryId());
            map.put("company", addCustomerBean.getCompany() == null ? "" : addCustomerBean.getCompany());
            map.put("job", addCustomerBean.getJob() == null ? "" : addCustomerBean.getJob());
            map.put("district", addCustomerBean.getDistrict() == null ? "" : addCustomerBean.getDistrict());
            map.put("homeTown", addCustomerBean.getHomeTown() == null ? "" : addCustomerBean.getHomeTown());
            map.put("email", addCustomerBean.getEmail() == null ? "" : addCustomerBean.getEmail());
            map.put("mobile", addCustomerBean.getMobile());
            map.put("lable", addCustomerBean.getLable() == null ? "" : addCustomerBean.getLable());

            // Only the path of the most recently picked gallery or camera image is kept set, so
            // at most one image is uploaded.
            List<String> filePaths = new ArrayList<>();
            if (mImgPath != null) {
                filePaths.add(mImgPath);
            }
            if (photoPath != null) {
                filePaths.add(photoPath);
            }
            // The form map and any image path go to the customer add endpoint, and the result
            // comes back as a message to upHandler.
            UpFilesUtil.UpLoadFiles(this, HttpUrls.ENDPOINT + "wqb/customer/add", map, filePaths, upHandler);
        }
    }

    /**
     * Only name and phone are required, checked in that order, so if both are empty only the name
     * toast appears. Every value is trimmed before it is checked or sent.
     */
    private void setRequest() {
        String nameRequest = name.getText().toString().trim();
        String sexRequest = sex.getText().toString().trim();
        String birthdayRequest = birthday.getText().toString().trim();
        String tradeRequest = trade.getText().toString().trim();
        String companyRequest = company.getText().toString().trim();
        String zhiweiRequest = job.getText().toString().trim();
        String areaRequest = area.getText().toString().trim();
        String native1Request = native1.getText().toString().trim();
        String phoneRequest = phone.getText().toString().trim();
        String eaminRequest = eamin.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(nameRequest)) {

            ToastUtils.showShort(this, "请填写真实姓名");

        } else if (TextUtils.isEmpty(phoneRequest)) {
            ToastUtils.showShort(this, "请填写手机号码");

        } else {
            editRequest(nameRequest, sexRequest,
                    birthdayRequest, tradeRequest, companyRequest,
                    zhiweiRequest, areaRequest, native1Request, phoneRequest, eaminRequest, remark);
        }
    }

    /**
     * 邮箱验证
     */
    public boolean isEmail(String email) {
        // The regex accepts letters, digits, underscore, hyphen and dot before the @. After the @
        // it takes either a bracketed three-part dotted number prefix or dot-ended labels, then a
        // two-to-four-letter ending or one to three digits, with an optional closing bracket. A
        // five-letter ending therefore fails.
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }




}
