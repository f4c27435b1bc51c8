/*
 * Shows one manually added customer's record read-only and lets the user edit it and upload it
 * with an optional new portrait. bindView disables the inputs and requests the record by the "id"
 * extra; the success callback fills the fields and keeps the record id and industry for later. The
 * title's right button turns on edit mode, after which the selector rows open the sex and photo
 * dialogs, the birthday picker, the industry screen or two region pickers, and later taps validate
 * and submit. Region lists load on a worker thread and reach the pickers through handler, and
 * upload results arrive in upHandler.
 */
package com.calvaza.playticketbar.contact.view;

import android.app.AlertDialog;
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
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.pickerview.TimePickerView;
import com.calvaza.playticketbar.contact.bean.HandAddCmDetailsBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HandAddCmDetailsActivity extends BaseActivity{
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
    EditText email;
    @Bind(R.id.et_remark)
    EditText etRemark;
    /**
     * Persists across dialog openings: confirming a newly opened sex dialog without tapping an
     * option re-applies the choice made in an earlier one.
     */
    private String sexSelect;
    /**
     * False while the screen is read-only. The first tap on the title's right button sets it, and
     * onClick ignores the selector rows until then; every later tap on that button submits.
     */
    private boolean isSave;
    private TextView save;
    private  String id;
    private IndustryBean industryBean1;
    private IndustryBean industryBean2;
    private OptionsPickerView pvOptions;
    private String mTx;
    private String mTx1;
    private String photoPath;    //相机拍照的路径
    private String mImgPath;    //手机相册图片路径
    private String selectedtime;
    /**
     * mIndustryId and mIndustry hold the industry id and name loaded from the server. editRequest
     * sends mIndustryId back unchanged as long as the trade text still equals mIndustry.
     */
    private int mIndustryId;
    private String mIndustry;
    /**
     * Numeric record id taken from the loaded details and sent as "id" in the update. It is
     * separate from the string id extra used to fetch the record.
     */
    private int mId;
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions1;
    /**
     * Set only by the area picker's listener. While any of the three is empty, editRequest sends
     * the area text as shown instead of mTx.
     */
    private  String province;
    private  String city;
    private  String county;
    /**
     * The hometown counterparts, set only by the second picker; the same all-or-nothing rule
     * selects between mTx1 and the native1 text.
     */
    private String homeTownProvince;
    private  String homeTownCity;
    private String hometownArea;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The loading page covers the content until getHandAddCmDetalis reports back, which
        // replaces it with either the content or an error page with retry.
        showExceptionPage(LoadingState.STATE_LOADING);
        id = getIntent().getStringExtra("id");
        // Every input starts disabled so the record is read-only; the first tap on the right title
        // button enables them all again.
        name.setEnabled(false);
        sex.setEnabled(false);
        birthday.setEnabled(false);
        trade.setEnabled(false);
        company.setEnabled(false);
        job.setEnabled(false);
        area.setEnabled(false);
        native1.setEnabled(false);
        phone.setEnabled(false);
        email.setEnabled(false);
        etRemark.setEnabled(false);
        email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        AppManager.addActivityLogin(this);
        // The right title action starts labelled 编辑 and is looked up below as R.id.txt_right, so
        // it can become the edit/save toggle.
        TitleManager.showBlueTitle(this, "手动添加客户详情", null, -1, "编辑", View.VISIBLE);
        getHandAddCmDetalis();
        save = (TextView) findViewById(R.id.txt_right);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setEnabled(true);
                sex.setEnabled(true);
                birthday.setEnabled(true);
                trade.setEnabled(true);
                company.setEnabled(true);
                job.setEnabled(true);
                area.setEnabled(true);
                native1.setEnabled(true);
                phone.setEnabled(true);
                email.setEnabled(true);
                etRemark.setEnabled(true);
                save.setText("保存");
                // Order matters: isSave is tested before it is set. The first tap therefore only
                // enables the fields and relabels the button to 保存, and only the second and later
                // taps call setRequest.
                if (isSave){
                    setRequest();
                }
                isSave=true;
            }
        });
        addCityAndTime();
    }

    public void showExceptionPage(LoadingState state) {
        super.showExceptionPage(mOnRetryListener, state);
    }
    /**
     * Used by the error page: retrying shows the loading state again and repeats the same details
     * request with the same id.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getHandAddCmDetalis();
        }
    };

    private void getHandAddCmDetalis() {
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        // The parameter map holds only the record id, and Sign.headerMap derives the request
        // headers from that same map.
        ContactModel.getInstance().getHandAddCmDetalis(Sign.headerMap(map), map, new ApiCallBack<HandAddCmDetailsBean>() {
            @Override
            public void onSucc(HandAddCmDetailsBean data) {
                // Besides filling the fields, this stores mIndustryId, mIndustry and mId, which
                // editRequest needs later.
                showContentPage();
                mIndustryId = data.getIndustryId();
                name.setText(data.getRealName());
                mId = data.getId();
                // Sex code 1 shows 男 and 0 shows 女. Any other code leaves the sex text untouched,
                // and editRequest would then send 0 unless a sex is chosen.
                if (data.getSex()==1){
                    sex.setText("男");
                }else if (data.getSex()==0){
                    sex.setText("女");
                }
                if (!TextUtils.isEmpty(data.getHeading())){
                     imageIndicator.setImageURI(Uri.parse(data.getHeading()));
                }

                birthday.setText(TextUtils.isEmpty(data.getBirthday())? "":data.getBirthday());
                mIndustry = data.getIndustry();
                trade.setText(TextUtils.isEmpty(mIndustry)?"":mIndustry);
                company.setText(TextUtils.isEmpty(data.getCompany())? "":data.getCompany());
                job.setText(TextUtils.isEmpty(data.getJob())? "":data.getJob());
                area.setText(TextUtils.isEmpty(data.getDistrict())? "":data.getDistrict());
                native1.setText(TextUtils.isEmpty(data.getHomeTown())? "":data.getHomeTown());
                phone.setText(TextUtils.isEmpty(data.getMobile())? "":data.getMobile());
                email.setText(TextUtils.isEmpty(data.getEmail())? "":data.getEmail());
                etRemark.setText(TextUtils.isEmpty(data.getLable())? "":data.getLable());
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

    @Override
    public int getContentId() {
        return R.layout.activity_handaddcm;
    }

    @OnClick({R.id.headview, R.id.birthdaySelect,R.id.sexSelect, R.id.induSelect,R.id.selectAre,R.id.homeSelectAre})
    public void onClick(View view) {
       // Taps on the selector rows do nothing until the title button has turned on edit mode.
       if (isSave){
           switch (view.getId()) {
               case R.id.sexSelect:
                   showDialog5();
                   break;
               case R.id.headview:
                   showDialog6();
                   break;
               case R.id.birthdaySelect:
                   // pvTime is created in addCityAndTime during bindView, so it exists by the time
                   // edit mode allows this tap.
                   pvTime.show();
                   break;
               case R.id.induSelect:
                   // The industry screen is started with type "5" and without a result request.
                   // This activity reads any industry choice from the IndustryBean1/IndustryBean2
                   // extras of its latest intent in onResume, not from an activity result.
                   Intent intent=new Intent(this, IndustrySelect.class);
                   intent.putExtra("type","5");
                   startActivity(intent);
                   break;
               case R.id.selectAre:
                   // Both region pickers receive their lists through setPicker only after the
                   // loader thread has posted message 291 to handler.
                   pvOptions.show();
                   break;
               case R.id.homeSelectAre:
                   pvOptions1.show();
                   break;
           }
       }

    }

    /**
     * This is the sex chooser. sexSelect holds the last tapped option; confirming before any
     * option has ever been tapped leaves the field as it was.
     */
    private void showDialog5() {
        View layout = LayoutInflater.from(this).inflate(R.layout.mysexselect,null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(layout);
        builder.show();
        final TextView d1 = (TextView) layout.findViewById(R.id.d1);
        final TextView d2 = (TextView) layout.findViewById(R.id.d2);
        Button btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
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
            public void onClick(View v) {
                if (sexSelect != null) {
                    sex.setText(sexSelect);
                }
                builder.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }


    /**
     * Photo source chooser: d1 starts the camera (request code 1), d2 starts the gallery picker
     * (request code 101) and d3 only closes. Each choice also dismisses the dialog.
     */
    private void showDialog6() {
        View layout = LayoutInflater.from(this).inflate(R.layout.mydialogphoto,null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final AlertDialog builder= alertBuilder.create();
        builder.setView(layout);
        builder.show();
        final TextView d1 = (TextView) layout.findViewById(R.id.d1);
        final TextView d2 = (TextView) layout.findViewById(R.id.d2);
        final TextView d3 = (TextView) layout.findViewById(R.id.d3);
        d1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                letCamera("abc");  //abc用于创建文件夹名字
                LogUtil.i("调用系统相机");
                builder.dismiss();
            }
        });
        d2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(picture, 101);
                builder.dismiss();
                LogUtil.i("打开手机相册");
            }
        });
        d3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }
    /**
     * Request code 1 is the camera started by letCamera, and 101 is the gallery picker started
     * from showDialog6; any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // The camera writes into the file whose path letCamera already stored in
                // photoPath, so that path is what gets previewed. A successful shot clears
                // mImgPath so that the gallery image is not uploaded.
                if (resultCode == RESULT_OK) {
                    Toast.makeText(HandAddCmDetailsActivity.this, "拍摄成功" , Toast.LENGTH_SHORT).show();
                    LogUtil.i("拍照传过来的值" + photoPath);
                    if (photoPath != null && !photoPath.equals("")) {
                        FrecsoUtils.loadFileImage(photoPath, imageIndicator);
                        mImgPath = null;
                    }
                } else {
                    // A cancelled or failed shot drops photoPath so that editRequest does not
                    // include that file.
                    photoPath = null;
                }
                break;
            case 101:  //手机图库
                if (data != null && !data.equals("")) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        // The DATA column of the first row is taken as the picked image's file
                        // path. That path is shown here and later uploaded.
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                this.mImgPath = cursor.getString(0);
                            }
                            cursor.close();
                        }
                        // Only a non-empty path is previewed, and it replaces a camera photo by
                        // clearing photoPath.
                        if (mImgPath != null && !mImgPath.equals("")) {
                            FrecsoUtils.loadFileImage(mImgPath, imageIndicator);
                            photoPath = null;
                        }
                    }
                }
                break;
        }
    }


    /**
     * 调用系统相机
     * 带拍摄质量的调用方式
     */
    protected void letCamera(String name) {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        //调用系统相机并指定返回的位置
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The file name is a fourteen-digit year-to-second timestamp plus .png, so two shots taken
        // in the same second get the same name.
        String strImgPath = simpleDateFormat.format(new Date()) + ".png";
        String strImgPath1 = FileUtil.filePath(1) + "/" + name;
        File out = new File(strImgPath1);
        // The folder FileUtil.filePath(1)/name is created first so that the output file has an
        // existing directory.
        if (!out.exists()) {
            out.mkdirs();
        }
        File out1 = new File(strImgPath1, strImgPath);
        photoPath = strImgPath1 + "/" + strImgPath;
        // The second assignment replaces the concatenated path with the File's absolute form, and
        // that is the value onActivityResult and editRequest use.
        photoPath = out1.getAbsolutePath();
        Uri uri = Uri.fromFile(out1);
        // EXTRA_OUTPUT makes the camera store the picture at this file rather than in the result
        // Intent, which is why case 1 in onActivityResult never reads data.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(imageCaptureIntent, 1);
    }


    /**
     * Builds the birthday picker and the two region pickers and starts loading the region data. It
     * runs once from bindView. The pickers' listeners write the chosen values into the fields, and
     * into the province and hometown fields that editRequest checks.
     */
    private void addCityAndTime() {
        pvTime=new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        String str = birthday.getText().toString().trim();
        // A birthday text in yyyy.MM.dd format presets the picker to that day; an empty text
        // starts it at the current date.
        if (!TextUtils.isEmpty(str)) {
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
                // getTime returns null for any moment not before now, so only past dates reach the
                // birthday field. Picking a future day keeps the old text and shows a toast.
                selectedtime = getTime(date);
                if (!TextUtils.isEmpty(selectedtime)) {
                    birthday.setText(selectedtime);
                } else {
                    ToastUtils.showShort(HandAddCmDetailsActivity.this,"时间必须小于当前时间");
                }
            }
        });
        // pvOptions fills the current area and pvOptions1 fills the hometown; both are given the
        // same three lists.
        pvOptions = new OptionsPickerView<>(this);
        pvOptions1 = new OptionsPickerView<>(this);
        // Region parsing runs off the main thread. The lists are built here, and the pickers
        // receive them only in handler, on the main thread, after message 291.
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println(System.currentTimeMillis());
                //判断缓存中是否有数据，如果有那么直接获取
                if (item1!=null && item2!=null && item3!=null){
                    handler.sendEmptyMessage(291);
                    return;
                }
                // item1 holds provinces. For each province, item2 gets its city list and item3
                // gets the district list of each city, so item3.get(p).get(c) lines up with
                // item2.get(p).get(c).
                item1 = new DataJson().jsonCity(mContext);
                for (City city : item1) {
                    item2.add(city.getChild());
                }

                for (ArrayList<City> cities : item2) {
                    ArrayList<ArrayList<City>> y = new ArrayList<>();
                    for (City regionInfo : cities) {
                        ArrayList<City> q = regionInfo.getChild();
                        y.add(q);
                    }
                    item3.add(y);
                }
                //子线程中不能直接操作视图控件，交给handler处理
                handler.sendEmptyMessage(291);
            }
        }).start();

        pvOptions.setTitle("选择城市");
        pvOptions1.setTitle("选择城市");
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int op1, int op2, int op3) {
                // The three indexes pick a province, a city within it and a district within that
                // city. The names are joined with two spaces, so names A, B and C give "A  B  C",
                // which becomes the area text and the district sent by editRequest.
                mTx = item1.get(op1).getName()+ "  " + item2.get(op1).get(op2).getName()+"  "+
                        item3.get(op1).get(op2).get(op3).getName();
                Log.i("abc", "选中的值：" + mTx);
                area.setText(mTx);
                Log.i("abc", "选中的值：" + mTx);
                province = item1.get(op1).getName();
                city = item2.get(op1).get(op2).getName();
                county = item3.get(op1).get(op2).get(op3).getName();
                // Message 291 makes handler call setPicker again on both pickers and reset their
                // selection to the first entries.
                handler.sendEmptyMessage(291);
            }
        });

        pvOptions1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int op1, int op2, int op3) {
                mTx1 = item1.get(op1).getName()+ "  " + item2.get(op1).get(op2).getName()+"  "+
                        item3.get(op1).get(op2).get(op3).getName();
                Log.i("abc", "选中的值：" + mTx1);
                native1.setText(mTx1);
                homeTownProvince = item1.get(op1).getName();
                homeTownCity = item2.get(op1).get(op2).getName();
                hometownArea = item3.get(op1).get(op2).get(op3).getName();
                handler.sendEmptyMessage(291);
            }
        });
    }

    /**
     * item1 is assigned as a whole by the loader thread, while item2 and item3 start empty and are
     * appended to there.
     */
    private ArrayList<City> item1 ;
    private ArrayList<ArrayList<City>> item2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> item3 = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so handleMessage runs there. It ignores
     * msg.what and gives both pickers the same three lists, non-cyclic wheels and the first
     * entries selected.
     */
    private  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //设置省市区三级数据
            pvOptions.setPicker(item1, item2, item3, true,4);
            pvOptions.setCyclic(false, false, false);
            //设置默认选中的三级项目
            pvOptions.setSelectOptions(0, 0, 0);

            pvOptions1.setPicker(item1, item2, item3, true,4);
            pvOptions1.setCyclic(false, false, false);
            //设置默认选中的三级项目
            pvOptions1.setSelectOptions(0, 0, 0);
        }
    };


    /**
     * Formats only dates strictly before the current time as yyyy.MM.dd and returns null
     * otherwise. The birthday listener treats null as a rejection.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        //只接受早于当前系统时间的日期
        boolean before = date.before(new Date(System.currentTimeMillis()));
        if (before) {
            return format.format(date);
        }else {
            return null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() in onResume return this newer intent, so industry extras
        // delivered while the activity already exists are read.
        setIntent(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        industryBean1 = (IndustryBean) getIntent().getSerializableExtra("IndustryBean1");
        industryBean2 = (IndustryBean) getIntent().getSerializableExtra("IndustryBean2");
        // Only IndustryBean2 is tested. The trade text then becomes the two names joined by two
        // spaces, and unless that equals mIndustry, editRequest sends industryBean2's id.
        if (industryBean2!=null){
            trade.setText(industryBean1.getName() + "  " + industryBean2.getName());
        }
    }


    /**
     * Builds the update from the passed texts together with the industry, region and id state, and
     * uploads it with at most one image after the user confirms.
     */
    private void editRequest(String nameRequest,String sexRequest,String birthdayRequest,String tradeRequest,
                              String companyRequest, String zhiweiRequest,String areaRequest,
                              String native1Request, String phoneRequest,String emailRequest, String remark) {
        // Without a connection it only shows a toast and returns, so nothing is sent and the
        // screen stays in edit mode.
        if (!NetWorkUtil.isNetWorkConnected(this)){
            ToastUtils.showShort(this,getResources().getString(R.string.networkNo));
            return;
        }else {
            HandAddCmDetailsBean addCustomerBean = new HandAddCmDetailsBean();
            // Sex text 男 maps to 1; 女 and any other text, including an empty one, map to 0.
            int sexNam = 0;
            if (sexRequest.equals("男")) {
                sexNam = 1;
            } else if (sexRequest.equals("女")) {
                sexNam = 0;
            }
            addCustomerBean.setRealName(nameRequest);
            addCustomerBean.setSex(sexNam);
            addCustomerBean.setBirthday(birthdayRequest);
            addCustomerBean.setId(mId);
            //如果选中的行业和原行业相同
            if (trade.getText().equals(mIndustry)){
                addCustomerBean.setIndustryId(mIndustryId);
            }else {
                if (industryBean2!=null){
                    addCustomerBean.setIndustryId(industryBean2.getId());
                }
            }

            addCustomerBean.setCompany(companyRequest);
            addCustomerBean.setJob(zhiweiRequest);

            // The picked names are sent only when all three were set by the area picker; otherwise
            // the area text is sent as loaded or shown. mTx and the three names are set together
            // in the same listener.
            if (TextUtils.isEmpty(province)||TextUtils.isEmpty(city)||TextUtils.isEmpty(county)){
                addCustomerBean.setDistrict(area.getText().toString());
            }else {
                addCustomerBean.setDistrict(mTx);
            }
            if (TextUtils.isEmpty(homeTownProvince)||TextUtils.isEmpty(homeTownCity)||TextUtils.isEmpty(hometownArea)){
                addCustomerBean.setHomeTown(native1.getText().toString());
            }else {
                addCustomerBean.setHomeTown(mTx1);
            }

            addCustomerBean.setMobile(phoneRequest);
            addCustomerBean.setEmail(emailRequest);
            addCustomerBean.setLable(remark);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id",addCustomerBean.getId());
            map.put("realName", addCustomerBean.getRealName());
            map.put("sex", addCustomerBean.getSex());
            map.put("birthday",addCustomerBean.getBirthday() );
            map.put("industryId", addCustomerBean.getIndustryId());
            map.put("company", addCustomerBean.getCompany());
            map.put("job", addCustomerBean.getJob());
            map.put("district", addCustomerBean.getDistrict());
            map.put("homeTown",addCustomerBean.getHomeTown());
            map.put("email", addCustomerBean.getEmail());
            map.put("mobile", addCustomerBean.getMobile());
            map.put("lable", addCustomerBean.getLable());
            // Only the path of the most recently picked gallery or camera image is kept set, so
            // at most one image is uploaded.
            List<String> filePaths = new ArrayList<>();
            if (mImgPath!=null)filePaths.add(mImgPath);
            if (photoPath!=null)filePaths.add(photoPath);
            // Nothing is uploaded unless the user confirms. Cancel does nothing and leaves the
            // screen in edit mode.
            CustomDialog.showCustomMessageNoTile1(this, "确认修改客户信息", new DialogOnclick() {
                @Override
                public void confirm() {
                    LoadManager.showLoad(HandAddCmDetailsActivity.this, "正在修改客户信息...");
                    // The upload reports to upHandler, which dismisses the loading indicator shown
                    // just above.
                    UpFilesUtil.UpLoadFiles(HandAddCmDetailsActivity.this, HttpUrls.ENDPOINT + "wqb/customer/update", map,filePaths, upHandler);
                }
                @Override
                public void cancel() {
                }
            });
        }
    }


    /**
     * 提交服务器修改信息
     */
    private void setRequest() {
        // Every text is trimmed, so a name or phone made only of whitespace counts as empty.
        String nameRequest = name.getText().toString().trim();
        String sexRequest = sex.getText().toString().trim();
        String birthdayRequest = birthday.getText().toString().trim();
        String tradeRequest = trade.getText().toString().trim();
        String companyRequest = company.getText().toString().trim();
        String zhiweiRequest = job.getText().toString().trim();
        String areaRequest = area.getText().toString().trim();
        String native1Request = native1.getText().toString().trim();
        String phoneRequest = phone.getText().toString().trim();
        String eaminRequest = email.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();
        // Only the name and the phone are required; every other field may be empty.
        if (TextUtils.isEmpty(nameRequest)) {
            ToastUtils.showShort(this, "请填写客户姓名");
            return;
        }
        if (TextUtils.isEmpty(phoneRequest)) {
            ToastUtils.showShort(this, "请填写客户电话");
            return;
        }
        editRequest(nameRequest,sexRequest,birthdayRequest,tradeRequest,companyRequest,zhiweiRequest,areaRequest,native1Request,phoneRequest,eaminRequest,remark);
    }

    /**
     * Result codes from the upload: 17 shows success and closes the screen, 51 shows a failure
     * toast, and 1010 shows msg.obj as text. Any code, including others, dismisses the loading
     * indicator.
     */
    private Handler upHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if(msg.what == 17){//修改成功
                    ToastUtils.showShort(mContext,"修改成功!");
                    finish();
                }else if (msg.what==51){
                    ToastUtils.showShort(mContext,"修改失败");
                }else if (msg.what == 1010) {
                    ToastUtils.showShort(mContext, msg.obj.toString());
                }
            }
            LoadManager.dismissLoad();
        }
    };
}
