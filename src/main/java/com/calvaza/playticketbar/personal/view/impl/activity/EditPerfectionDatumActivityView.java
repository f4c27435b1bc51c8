/*
 * Activity that loads the signed-in user's profile, fills an edit form, lets the user change
 * avatar, sex, birthday, industry, location and hometown, then validates and submits everything as
 * one upload. bindView wires the save button, builds the date and city pickers, creates the model
 * and starts requestData, whose success stores user and fills the views through getData. The city
 * tree is parsed on a worker thread and handed to the main thread through handler, and picked
 * industry and photo results come back later through onNewIntent/onResume and
 * onActivityResult/mhandler. setRequest checks the fields, and editRequest builds the request map,
 * taking stored user values for any region or industry left unchosen; mHandler handles the server
 * reply.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.city.view.OptionsPickerView;
import com.calvaza.playticketbar.base.constant.FileUtil;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.MediaManager;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.PhotoScale;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.pickerview.TimePickerView;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect;
import com.calvaza.playticketbar.personal.model.NoMvpModel;
import com.calvaza.playticketbar.personal.view.showimg.Imager_Show;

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

import org.greenrobot.eventbus.EventBus;

/**
 * @ desc : 个人信息完善界面的界面
 */
public class EditPerfectionDatumActivityView extends BaseActivity {


    /**
     * These view fields are filled by ButterKnife.bind in onCreate through the generated binder
     * and cleared by its unbind, so they must stay package-visible and keep these ids.
     */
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
    EditText zhiwei;
    @Bind(R.id.area)
    TextView area;
    @Bind(R.id.native1)
    TextView native1;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.eamin)
    EditText eamin;
    /**
     * Codes of the location picked in pvOptions; they stay null until a pick, and editRequest
     * sends them only when all three are non-empty.
     */
    private String city;
    private String province;
    private String county;
    private String upImag;
    private String lookbBigImg;
    private String homeTownProvinceCode;//家乡所在省
    private String homeTownCityCode;//家乡城市
    private String hometownAreaCode;//家乡区属
    private String photoPath=null;
    /**
     * Profile from the last successful requestData; null until then, and used by editRequest as
     * the fallback source of industry and region codes.
     */
    private UserLoginBean user;
    /**
     * Filled in onResume from the extras IndustryBean1 and IndustryBean2 of the latest intent; a
     * non-null childIndustry overrides the user's stored industry on save.
     */
    private IndustryBean parentIndustry;
    private IndustryBean childIndustry;

    private Uri photoUri;
    /**
     * Holds the value tapped in the sex dialog until the confirm button copies it into the sex
     * view; it stays null until one of the two options is tapped.
     */
    private String sexSelect;
    private TimePickerView pvTime;
    private NoMvpModel model;

    /**
     * No presenter is used; network calls go straight to the NoMvpModel created in bindView.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);
        TitleManager.showBlueTitle(this,"编辑资料",null,-1,"保存",0);
        // The right-hand title view is looked up only after showBlueTitle, which sets up the title
        // bar holding it.
        save = (TextView)findViewById(R.id.txt_right);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setRequest();
            }
        });
        addCityAndTime();
        model =new NoMvpModel();
        // model must be created before this call, since requestData calls
        // model.getInformationRequest right away.
        requestData();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_perfection_datum_edit;
    }


    @OnClick({R.id.headview, R.id.sexSelect, R.id.birthdaySelect, R.id.induSelect, R.id.selectAre, R.id.homeSelectAre})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.headview:
                showDialog6();//弹出头像
                break;
            case R.id.sexSelect:// 性别
                showDialog5();//弹出性别
                break;

            case R.id.birthdaySelect:
                pvTime.show();//弹出选择出生年月
                break;
            case R.id.induSelect:
                Intent intent=new Intent(EditPerfectionDatumActivityView.this, IndustrySelect.class);
                // The chosen industry is not returned here; onResume reads it from the extras of
                // the latest intent instead.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.selectAre:// 所在地

                // Both city pickers show the lists that handler installs once the background parse
                // in addCityAndTime has finished.
                pvOptions.show();//弹出所在地
                break;

            case R.id.homeSelectAre:// 家乡
                pvOptions1.show();
                break;
        }

    }

    /**
     * Inflates a two-option dialog; tapping an option records it and highlights it with the black
     * colour while the other is dimmed, and only the confirm button writes the choice to the sex
     * view.
     */
    private void showDialog5(){
        View layout = LayoutInflater.from(this).inflate(R.layout.mysexselect, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(layout);
        builder.show();
        final TextView d1 = (TextView)layout.findViewById(R.id.d1);
        final TextView d2 = (TextView)layout.findViewById(R.id.d2);
        Button btnSubmit = (Button)layout.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button)layout.findViewById(R.id.btnCancel);
        d1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexSelect="男";
                d1.setTextColor(getResources().getColor(R.color.black));
                d2.setTextColor(getResources().getColor(R.color.black1));
            }
        });
        d2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexSelect="女";
                d2.setTextColor(getResources().getColor(R.color.black));
                d1.setTextColor(getResources().getColor(R.color.black1));
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex.setText(sexSelect);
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
    //查看大图/拍照/打开相册图
    private void showDialog6() {
        // Dialog with four actions: view the current avatar full size, take a photo, pick from the
        // album, or cancel; each action also closes the dialog.
        View layout = LayoutInflater.from(this).inflate(R.layout.mydialogphotolookbig, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(layout);
        builder.show();
        TextView d0 = (TextView) layout.findViewById(R.id.d0);
        TextView d1 = (TextView) layout.findViewById(R.id.d1);
        TextView d2 = (TextView) layout.findViewById(R.id.d2);
        TextView d3 = (TextView) layout.findViewById(R.id.d3);
        d0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lookbBigImg is empty when the profile had no heading and no new photo has been
                // chosen, so there is nothing to show.
                if(TextUtils.isEmpty(lookbBigImg)){
                    ToastUtils.showShort(EditPerfectionDatumActivityView.this,"您还未上传头像，请选择头像后再查看大图！");

                }
                else {
                    Imager_Show.startActivity(EditPerfectionDatumActivityView.this,lookbBigImg);
                }
                builder.dismiss();
            }
        });
        d1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera and album results come back to onActivityResult, which forwards only
                // request codes 0 and 1 to MediaManager.
                MediaManager.getPhotoFromCamera(EditPerfectionDatumActivityView.this);
                LogUtil.i("调用系统相机");
                builder.dismiss();
            }
        });
        d2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager.getPhotoFromAlbum(EditPerfectionDatumActivityView.this);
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 || requestCode == 1) {

            // mhandler is passed so that MediaManager can send the resulting file path back to
            // this activity.
            MediaManager.onActivityResult(this, null, mhandler, requestCode, resultCode, data, true);
        }
    }
    /**
     * Builds a file path of the form FileUtil.filePath(1)/name/yyyyMMddHHmmss.png, creates the
     * folder when missing, records the path and URI, and starts the camera with request code 1 and
     * that file as the output target.
     */
    protected void letCamera(String name) {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        String strImgPath = FileUtil.filePath(1) + "/" + name;
        File out1 = new File(strImgPath);
        if (!out1.exists()) out1.mkdirs();
        File out = new File(strImgPath, fileName);
        photoPath = strImgPath + "/" + fileName;
        // The absolute path taken from the File object is the value photoPath keeps.
        photoPath = out.getAbsolutePath();
        Uri uri = Uri.fromFile(out);
        photoUri = uri;
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(imageCaptureIntent, 1);
    }
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == (0x7d1)) {

                photoPath = (String) msg.obj;
                upImag = photoPath;
                lookbBigImg = "file://" + photoPath;
                FrecsoUtils.loadFileImage(photoPath, imageIndicator);
            }
        }
    };
    private TextView save;
    //所在地
    private OptionsPickerView pvOptions;
    //家乡
    private OptionsPickerView pvOptions1;
    /**
     * item1 holds provinces, item2.get(i) holds the cities of item1.get(i), and
     * item3.get(i).get(j) holds the districts of item2.get(i).get(j); the three index levels must
     * stay aligned.
     */
    private ArrayList<City> item1;
    private ArrayList<ArrayList<City>> item2 = new ArrayList<ArrayList<City>>();
    private ArrayList<ArrayList<ArrayList<City>>> item3 = new ArrayList<>();
    //所在地的
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This handler is created on the main thread, so picker setup runs there even though
            // the lists were built on the worker thread; both pickers share the same lists and
            // start at 0,0,0.
            pvOptions.setPicker(item1, item2, item3, true, 4);//所在地
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0,0);

            //家乡
            pvOptions1.setPicker(item1, item2, item3, true, 4);
            pvOptions1.setCyclic(false, false, false);
            pvOptions1.setSelectOptions(0, 0,0);
        }
    };
    private void addCityAndTime(){
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);//出生年月
        // The birthday text is read at this point to set the picker's starting date; if it is
        // empty the picker starts at today.
        String str = birthday.getText().toString().trim();
        if(str!=null&&!str.equals("")){
            // This pattern matches getTime, so a date shown by the picker, such as "1990.05.17",
            // parses back to 17 May 1990.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
            // Years from 1600 up to the current calendar year can be chosen.
            pvTime.setRange(1600, Calendar.getInstance().get(Calendar.YEAR));
            Date day = null;
            try {
                day = sdf.parse(str);
            }catch (Exception e){

            }

            pvTime.setTime(day);
        }else {
            pvTime.setRange(1600, Calendar.getInstance().get(Calendar.YEAR));
            pvTime.setTime(new Date());
        }

        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                birthday.setText(getTime(date));
            }
        });
        pvOptions = new OptionsPickerView<City>(this);//所在地
        pvOptions1 = new OptionsPickerView<City>(this);//家乡

        // Parsing the bundled city JSON runs off the main thread; item2 and item3 start as empty
        // lists, so whether the parse runs depends on item1 still being null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println(System.currentTimeMillis());
                if (item1 != null && item2 != null && item3 != null) {
                    handler.sendEmptyMessage(0x123);
                } else {
                    item1 = new DataJson().jsonCity(mContext);//获取json文件
                    for (City city : item1) {
                        item2.add(city.getChild());
                    }
                    for (ArrayList<City> list2 : item2) {
                        ArrayList<ArrayList<City>> list2_1 = new ArrayList<>();
                        for (City city : list2) {
                            ArrayList<City> list3 = city.getChild();
                            list2_1.add(list3);
                        }
                        item3.add(list2_1);
                    }
                    handler.sendEmptyMessage(0x123);
                }
            }
        }).start();
        pvOptions.setTitle("选择城市");
        pvOptions1.setTitle("选择城市");
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {//所在地城市选择
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = item1.get(options1).getName()
                        + "   " + item2.get(options1).get(option2).getName()
                        + "   " + item3.get(options1).get(option2).get(options3).getName();
                // The picker returns three indexes; for example, (2, 0, 3) reads item1[2],
                // item2[2][0] and item3[2][0][3], and their names are joined with three spaces for
                // display.
                Log.i("abc", "选中的值：" + tx);
                area.setText(tx);
                Log.i("abc", "选中的值：" + tx);
                // The codes, not the displayed names, are what editRequest sends as provinceCode,
                // cityCode and areaCode.
                province=item1.get(options1).getCode();
                city=item2.get(options1).get(option2).getCode();
                county=item3.get(options1).get(option2).get(options3).getCode();

                // Posting to handler re-installs the lists in both pickers and resets their
                // selection to the first entry.
                handler.sendEmptyMessage(0x123);
            }
        });
        pvOptions1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {//家乡 城市选择
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = item1.get(options1).getName()
                        + "   " + item2.get(options1).get(option2).getName()
                        + "   " + item3.get(options1).get(option2).get(options3).getName();
                Log.i("abc", "选中的值：" + tx);
                native1.setText(tx);
                // Hometown codes are kept apart from the location codes and are sent under the
                // hometown keys.
                homeTownProvinceCode=item1.get(options1).getCode();
                homeTownCityCode=item2.get(options1).get(option2).getCode();
                hometownAreaCode=item3.get(options1).get(option2).get(options3).getCode();

                handler.sendEmptyMessage(0x123);
            }
        });
    }

    /**
     * Formats a date as year.month.day with two-digit month and day, such as 1990.05.17, the same
     * form addCityAndTime parses.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would keep returning the first launch intent
        // and miss the industry extras of the new one.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume; the trade text changes only when a child industry is present,
        // shown as parent and child names separated by two spaces.
        parentIndustry=(IndustryBean) getIntent().getSerializableExtra("IndustryBean1");
        childIndustry=(IndustryBean) getIntent().getSerializableExtra("IndustryBean2");
        if(childIndustry!=null){
            trade.setText(parentIndustry.getName()+"  "+childIndustry.getName());
        }

    }

    /**
     * 点击保存按钮之后执行
     */
    private void editRequest(String nameR,String sexR,String birthdayR,String industryR,String companyR,String positionR,
                             String carryR,String hometownR,String phoneR,String emailR){
        // The loading dialog is shown first and dismissed either right away when offline or later
        // by mHandler once the upload replies.
        LoadManager.showLoad(this,"正在提交用户资料中");

        if (!NetWorkUtil.isNetWorkConnected(this)) {
            LoadManager.dismissLoad();
            ToastUtils.showShort(this,getResources().getString(R.string.networkNo));
        }else {

            Map<String,Object> map=new HashMap<String,Object>();
            String sexNam=null;
            // 男 maps to "1" and 女 to "0". Any other text, such as an empty one, leaves sex out.
            if(sexR.equals("男")){
                sexNam="1";
            }else if(sexR.equals("女")){
                sexNam="0";
            }
            map.put("name",nameR);
            if(sexNam!=null){
                map.put("sex",sexNam);
            }
            if(!TextUtils.isEmpty(birthdayR)){
                map.put("birthday",birthdayR);
            }
            // A newly picked industry wins; otherwise the stored user's industry id is sent, and
            // if user is null no industryId is sent at all.
            if(childIndustry!=null){
                map.put("industryId",""+childIndustry.getId());
            }else if(user!=null){
                map.put("industryId",""+user.getIndustryId());
            }
            map.put("company",companyR);
            map.put("job",positionR);
            // All three location codes must be non-empty to be used; otherwise the user's stored
            // codes, converted to text by concatenation, are sent instead.
            if(province!=null&&!"".equals(province)&&city!=null&&!"".equals(city)&&county!=null&&!"".equals(county)){
                map.put("provinceCode",province);
                map.put("cityCode",city);
                map.put("areaCode",county);
            }else if(user!=null){
                map.put("provinceCode",""+user.getProvinceCode());
                map.put("cityCode",""+user.getCityCode());
                map.put("areaCode",""+user.getAreaCode());
            }
            if(homeTownProvinceCode!=null&&!"".equals(homeTownProvinceCode)&&homeTownCityCode!=null&&!"".equals(homeTownCityCode)
                    &&hometownAreaCode!=null&&!"".equals(hometownAreaCode)){
                map.put("hometownProvinceCode",homeTownProvinceCode);
                map.put("hometownCityCode",homeTownCityCode);
                map.put("hometownAreaCode",hometownAreaCode);
            }else if(user!=null){
                map.put("hometownProvinceCode",""+user.getHomeTownProvinceCode());
                map.put("hometownCityCode",""+user.getHomeTownCityCode());
                map.put("hometownAreaCode",""+user.getHometownAreaCode());
            }
            map.put("phone",phoneR);
            map.put("email",emailR);

            // The avatar file is attached only when a new photo was chosen; otherwise the same
            // endpoint is called with a null file list.
            List<String> pathImag = new ArrayList<String>();
            if(!TextUtils.isEmpty(upImag)){
                pathImag.add(upImag);
                model.UpLoadFilesCompress("wqb/users/editSet", map, pathImag, mHandler);
            }else {
                model.UpLoadFilesCompress("wqb/users/editSet", map,null, mHandler);
            }

        }
    }


    /**
     * Fills the form from a profile; the name field is locked when the authentication status is 1
     * or 3, and sex is shown only for the values 1 and 0.
     */
    private void getData(UserLoginBean u){
        if(u!=null){
            lookbBigImg = u.getHeading();
            FrecsoUtils.loadImage(u.getHeading(), imageIndicator);
            name.setText(u.getTruename());
            if(u.getAuthenticationStatus()==3||u.getAuthenticationStatus()==1)
            {
               name.setEnabled(false);
            }
            if(u.getSex()==1){
                sex.setText("男");
            }else if(u.getSex()==0){
                sex.setText("女");
            }
            if (!TextUtils.isEmpty(u.getBirthday())){
                birthday.setText(u.getBirthday());
            }
            trade.setText(u.getIndustryName());
            company.setText(u.getCompany());
            zhiwei.setText(u.getJob());
            // Region codes are turned into names by scanning the whole province, city and district
            // tree; each match appends its name, so the text follows tree order, such as "Province
            // City District".
            ArrayList<City> citys = new DataJson().jsonCity(this);
            StringBuffer areas  = new StringBuffer();
            StringBuffer native1s  = new StringBuffer();
            for(City g:citys){
                if(g.getCode().equals(u.getProvinceCode())){   //省级
                    areas.append(g.getName()+" ");
                }
                if(g.getCode().equals(u.getHomeTownProvinceCode())){
                    native1s.append(g.getName()+" ");
                }

                for(City g1:g.getChild()){
                    if(g1.getCode().equals(u.getCityCode())){
                        areas.append(g1.getName()+" ");
                    }
                    if(g1.getCode().equals(u.getHomeTownCityCode())){
                        native1s.append(g1.getName()+" ");
                    }
                    for(City g2:g1.getChild()){
                        if(g2.getCode().equals(u.getAreaCode())){
                           areas.append(g2.getName());
                        }
                        if(g2.getCode().equals(u.getHometownAreaCode())){
                            native1s.append(g2.getName());
                        }
                    }
                }
            }
            area.setText(areas.toString());
            // The hometown text is replaced only when a code matched, so otherwise the layout's
            // existing text stays.
            if(!TextUtils.isEmpty( native1s.toString())){
                native1.setText(native1s.toString());
            }
            phone.setText(u.getMobile());
            if (!TextUtils.isEmpty(u.getEmail())){
                eamin.setText(u.getEmail());
            }
        }
        // Moves each cursor to the end of its text; this runs even when u is null.
        name.setSelection(name.getText().length());
        company.setSelection(company.getText().length());
        zhiwei.setSelection(zhiwei.getText().length());
        eamin.setSelection(eamin.getText().length());
    }



    /**
     * Checks run in order and the first failure shows its message and stops the save; placeholder
     * texts count as empty, and the email is checked only when one was entered.
     */
    private void setRequest(){
        String nameRequest=name.getText().toString().trim();
        String sexRequest=sex.getText().toString().trim();
        String birthdayRequest=birthday.getText().toString().trim();
        // The placeholder becomes null so that editRequest leaves birthday out of the request.
        if(birthdayRequest.equals("请选择出生年月")){
            birthdayRequest=null;
        }
        String tradeRequest=trade.getText().toString().trim();
        String companyRequest=company.getText().toString().trim();
        String zhiweiRequest=zhiwei.getText().toString().trim();
        String areaRequest=area.getText().toString().trim();
        String native1Request=native1.getText().toString().trim();
        String phoneRequest=phone.getText().toString().trim();
        String eaminRequest=eamin.getText().toString().trim();
        //有个头像可传、可不传
        if((nameRequest==null)||(nameRequest.equals(""))||(nameRequest.equals("请输入真实姓名"))){
            ToastUtils.showShort(this, "请填写真实姓名");
        }else if((tradeRequest==null)||(tradeRequest.equals("")||(tradeRequest.equals("请选择行业")))){
            ToastUtils.showShort(this,"请选择行业");
        }else if((companyRequest==null)||(companyRequest.equals(""))||(companyRequest.equals("请输入公司"))){
            ToastUtils.showShort(this,"请填写公司");
        }else if((areaRequest==null)||(areaRequest.equals(""))){
            ToastUtils.showShort(this,"请选择所在地");
        }else if((zhiweiRequest==null)||(zhiweiRequest.equals(""))||(zhiweiRequest.equals("请输入职位"))){
            ToastUtils.showShort(this,"请填写职位");
        }else if (!((eaminRequest == null) || (eaminRequest.equals("") ))) {
            if(isEmail(eaminRequest) == false){
                ToastUtils.showShort(this,"请填写正确的邮箱地址");
            }else
            {
                editRequest(nameRequest,sexRequest,birthdayRequest,tradeRequest,companyRequest,zhiweiRequest,
                        areaRequest,native1Request,phoneRequest,eaminRequest);
            }
        } else {
            editRequest(nameRequest,sexRequest,birthdayRequest,tradeRequest,companyRequest,zhiweiRequest,
                    areaRequest,native1Request,phoneRequest,eaminRequest);
        }
    }

    public boolean isEmail(String email) {
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the view fields through the generated binder.
        ButterKnife.bind(this);
    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is closed for every reply, including codes this switch does not
            // handle.
            LoadManager.dismissLoad();
            super.handleMessage(msg);
            switch (msg.what){
                case 17://用户信息修改成功
                    ToastUtils.showShort(EditPerfectionDatumActivityView.this,"用户信息修改成功！");
                    // On success, obj is cast to the response wrapper, the returned profile is
                    // saved through UserManager, an event with this code is posted on the default
                    // EventBus, and the activity closes.
                    BaseEntity<UserLoginBean> data=(BaseEntity<UserLoginBean>) msg.obj;
                    UserManager.getInstance().saveUser(data.getData());//保存
                    EventBus.getDefault().post(new EventMsg(1111987));
                    finish();
                    LoadManager.dismissLoad();
                    break;
                case 34://用户信息修改失败
                    ToastUtils.showLong(EditPerfectionDatumActivityView.this, "用户信息修改失败！");
                    break;
                case 51:
                    ToastUtils.showLong(EditPerfectionDatumActivityView.this, "服务器故障！");
                    break;
            }
        }
    };
    /**
     * 重新加载数据
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {

        // Called from the error page's retry; it shows the loading state again and repeats the
        // profile fetch.
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            requestData();
        }
    };
    /**
     * When offline this only shows a toast and still calls the model; success stores the profile
     * before filling the views, and any failure shows the error page with the retry listener.
     */
    private void requestData(){
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
        }
        model.getInformationRequest(new ApiCallBack<UserLoginBean>() {
            @Override
            public void onSucc(UserLoginBean data) {
                user=data;
                getData(data);
                showContentPage();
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
    /**
     * Passes mOnRetryListener so that every error page shown by this activity can retry through
     * requestData.
     */
    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks a crop activity for a square 250 by 250 image returned as a bitmap under the "data"
        // extra, with request code 3; getPic is the reader of that bitmap.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);
        // 裁剪后的图片
        startActivityForResult(intent, 3);
    }

    //获取裁剪的图片，并在imageView控件上显示
    private void getPic(Intent data) {
        // A null intent returns at once; any exception, such as missing extras, is swallowed,
        // leaving the current avatar and upImag unchanged.
        try {
            if (data == null) {
                return;
            }
            Bitmap bitm = data.getExtras().getParcelable("data");
            if(bitm!=null){
                // The bitmap is written to a file by PhotoScale, and that path becomes the upload
                // path and the full-size view path.
                photoPath = PhotoScale.getPath(bitm);
                upImag=photoPath;
                lookbBigImg = "file://"+photoPath;
                FrecsoUtils.loadFileImage(photoPath, imageIndicator);

            }
        }catch (Exception e){

        }
    }
    /*
    * 裁减图片方法实现
    */
    private void startPhotoZoom(Uri uri) {
        // Same crop request as crop, but for a 300 by 300 square, with face detection turned off
        // and the same request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true); // no face detection
        System.out.println("22================");
        startActivityForResult(intent, 3);
    }
}
