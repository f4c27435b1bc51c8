/*
 * Shows the user's professional identity verification screen and lets them pick and upload new
 * proof images. On start it loads the avatar, name, company, job, verification state and any
 * stored proof images through AuthModel, using the shared loading and error pages with a retry
 * that repeats the request. Tapping an image or the add or edit control opens IdentityManagement
 * for a result. The returned file path and document type fill f_img1 and f_img2 and switch the
 * next button from continuing to uploading. setImgRequest sends the files through UpFilesUtil,
 * whose outcome arrives as a message on mHandler, which then logs out or opens
 * YearAuthenticationPay depending on paymentStatus.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.adapter.IndustryAdapter;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect_Attention;
import com.calvaza.playticketbar.personal.bean.AuthImg;
import com.calvaza.playticketbar.personal.model.AuthModel;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.YearAuthenticationPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Authentication_Activity extends BaseActivity {

    @Bind(R.id.image_indicator)
    SimpleDraweeView imageIndicator;
    @Bind(R.id.gth)
    ImageView gth;
    @Bind(R.id.autok)
    TextView autok;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.vip)
    ImageView vip;
    @Bind(R.id.img1)
    SimpleDraweeView img1;
    @Bind(R.id.img2)
    SimpleDraweeView img2;
    @Bind(R.id.add)
    LinearLayout add;
    @Bind(R.id.edit)
    Button edit;
    @Bind(R.id.next)
    Button next;
    /**
     * True once the server has returned at least one stored proof image. Together with upimgtype
     * it decides what the next button does.
     */
    private boolean requestImg = false;
    private AuthModel model;
    /**
     * Document type code from the picker, kept as a string and parsed in setImgRequest. "4" and
     * "5" are the two ID card sides, and other codes are single-image documents.
     */
    private String addImgType = "-1";
    /**
     * Stays true until a new image is picked in onActivityResult. When it is false, the next
     * button uploads instead of continuing.
     */
    private boolean upimgtype = true;
    /**
     * Holds 0 before any pick and after a single-image document, 1 after the ID front, and 2 after
     * the ID back.
     */
    private int type = 0;
    /**
     * Local paths of newly picked images. f_img1 is the single document or the ID front, and
     * f_img2 is the ID back.
     */
    private String f_img1, f_img2;
    private boolean fileType = true;
    /**
     * Read from the server response in jsonInto. After a successful upload, the value 1 leads to
     * AppManager.exitLogin instead of YearAuthenticationPay.
     */
    private Integer paymentStatus;
    /**
     * Screen width in pixels. It is set in jsonInto and used to size the image views there and in
     * onActivityResult.
     */
    private int width;
    /**
     * Intent extra. The value "0" hides the skip action and is passed on to YearAuthenticationPay
     * after an upload.
     */
    private String intoCome;


    /**
     * Retry from the error or no-network page reruns the profile request.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            authenticationRequest();
        }
    };


    private Handler mHandler = new Handler() {
        // Any message first closes the upload progress dialog opened in setImgRequest, and then
        // msg.what selects the outcome. Code 34 shows the text carried in msg.obj.
        public void handleMessage(android.os.Message msg) {
            LoadManager.dismissLoad();
            super.handleMessage(msg);
            switch (msg.what) {
                // 上传图片认证失败
                case 51:
                    ToastUtils.showLong(Authentication_Activity.this, getResources().getString(R.string.requestFault));
                    break;
                // 上传图片认证成功
                case 17:
                    ToastUtils.showLong(Authentication_Activity.this, "认证图片上传成功,正在审核中！");
                    // A paymentStatus of 1 logs the user out after the upload. Any other value
                    // opens YearAuthenticationPay, forwarding intoCome only when it is "0".
                    if (paymentStatus==1){
                        AppManager.exitLogin();
                    }else{
                    Intent intent = new Intent(Authentication_Activity.this, YearAuthenticationPay.class);
                    if (!TextUtils.isEmpty(intoCome)&&intoCome.equals("0")) {
                        intent.putExtra("intoCome","0");
                    }
                    startActivity(intent);}
                    break;
                case 34:
                    ToastUtils.showLong(Authentication_Activity.this, msg.obj.toString());
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used, because this screen calls AuthModel directly.
        return null;
    }

    @Override
    public void bindView(Bundle savdInstanceState) {
        AppManager.addActivityLogin(this);
        intoCome = getIntent().getStringExtra("intoCome");
        // Only when intoCome is not "0" does the title get the right-hand "跳过" (skip) label, which
        // opens IndustrySelect_Attention.
        if (!TextUtils.isEmpty(intoCome)&&intoCome.equals("0")){
            TitleManager.showBlueTitle(this, "职业身份认证", null, -1, null, 0);
        }else {
            TitleManager.showBlueTitle(this, "职业身份认证", null, -1, "跳过", 0);
            TextView textViewRinght = (TextView) findViewById(R.id.txt_right);
            textViewRinght.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Authentication_Activity.this, IndustrySelect_Attention.class));
                }
            });
        }

        // The model must exist before authenticationRequest, which uses it at once.
        model = new AuthModel();
        authenticationRequest();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_authentication;
    }

    @OnClick({R.id.add, R.id.img1, R.id.img2, R.id.edit, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            // All picture controls open the same picker, and only next has its own branching.
            case R.id.add:
            case R.id.img1:
            case R.id.img2:
            case R.id.edit:
                newYe();
                break;
            case R.id.next:

                // If there are no stored images and no new pick, this asks the user to choose
                // material. If there is no new pick but images are stored, it goes by
                // paymentStatus. After a new pick, it uploads through setImgRequest.
                if (!requestImg && upimgtype) {
                    ToastUtils.showShort(Authentication_Activity.this, "请选择认证资料后再提交");
                } else if (upimgtype) {
                    if (paymentStatus==1){
                        if (fileType){
                            ToastUtils.showShort(Authentication_Activity.this, "请更改认证资料后再提交");

                        }else{
                            AppManager.exitLogin();
                        }
                    }else{
                        startActivity(new Intent(Authentication_Activity.this, YearAuthenticationPay.class));}
                } else {
                    setImgRequest();
                }
                break;
        }
    }

    private void newYe() {
        // 10132 is the request code that onActivityResult checks. The picker's result carries the
        // extras add, type and img.
        startActivityForResult(new Intent(Authentication_Activity.this, IdentityManagement.class), 10132);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker that returns no data or an empty add extra leaves every field unchanged.
        if (requestCode == 10132 && data != null) {
            String addimg = data.getStringExtra("add");

            if (addimg != null && !addimg.equals("")) {
                upimgtype = false;
                addImgType = data.getStringExtra("type");
                String img = data.getStringExtra("img");
                fileType = false;

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads the picture size without loading pixels, so heightImg
                // keeps the picture's aspect ratio at full screen width. For example, a 2000×1500
                // picture on a 1080-pixel screen gives 1080*1500/2000 = 810.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(img, options);
                int heightImg = width * options.outHeight / options.outWidth;

                edit.setVisibility(View.VISIBLE);
                if (addImgType.equals("4")) {   //身份证正面
                    // Coming from a single-image document (type 0), the other slot still holds
                    // that document, so it is cleared. Otherwise it would be sent as the other ID
                    // side. Picking the front after the back (type 2) keeps the back.
                    if (type == 0) {
                        img2.setImageResource(0);
                        f_img2 = null;
                    }
                    type = 1;

                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    FrecsoUtils.loadFileImage(img, img1);
                    f_img1 = img;
                } else if (addImgType.equals("5")) {   //身份证反面
                    if (type == 0) {
                        img1.setImageResource(0);
                        f_img1 = null;
                    }
                    type = 2;

                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    FrecsoUtils.loadFileImage(img, img2);
                    f_img2 = img;
                } else {   //其他证件类型
                    type = 0;
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.GONE);
                    FrecsoUtils.loadFileImage(img, img1);
                    // A single document spans the width less 40dp of margin, at the picture's own
                    // aspect height.
                    LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(width - IndustryAdapter.dip2px(this, 40), heightImg);
                    img1.setLayoutParams(linearParams1);
                    f_img1 = img;
                    f_img2 = null;
                }

                if (addImgType.equals("4") || addImgType.equals("5")) {
                    // ID sides sit side by side, each half of the width less 40dp, with a height
                    // of 3/10 of that width. If 40dp is 120 px on a 1080-pixel screen, each view
                    // is 480×288 px, with a 4-pixel gap before the second.
                    LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams((width - IndustryAdapter.dip2px(this, 40)) / 2, (width - IndustryAdapter.dip2px(this, 40)) * 3 / 10);
                    LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams((width - IndustryAdapter.dip2px(this, 40)) / 2, (width - IndustryAdapter.dip2px(this, 40)) * 3 / 10);
                    img1.setLayoutParams(linearParams1);
                    linearParams2.leftMargin = 4;
                    img2.setLayoutParams(linearParams2);
                }
                add.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 认证图片以及用户信息接口
     */
    private void authenticationRequest() {
        // Shows the loading page first. Without a network it switches to the no-network page and
        // does not call the model.
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(Authentication_Activity.this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        } else {

            model.getAuthImgWithUserInfoRequest(new ApiCallBack<AuthImg>() {
                @Override
                public void onSucc(AuthImg data) {
                    // A null result counts as empty content, not as an error. Both failure
                    // callbacks show the error page, whose retry calls this method again.
                    if (data != null) {
                        jsonInto(data);
                        showContentPage();
                    } else {
                        showExceptionPage(LoadingState.STATE_EMPTY);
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

    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }


    /**
     * 解析认证图片以及用户信息接口
     */
    private void jsonInto(final AuthImg u) {
        // The width is measured here, so the image sizing in onActivityResult depends on this
        // having run first.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        FrecsoUtils.loadImage(u.getHeading(), imageIndicator);
        name.setText(u.getName());
        text.setText(u.getCompany() + " " + u.getJob());
        paymentStatus=u.getPaymentStatus();
        // Only the exact status AUTHORIZATION_SUCCESS shows the vip badge, the rz icon and the
        // verified text. Any other value shows the unverified state.
        if (u.getAuthStatus().equals("AUTHORIZATION_SUCCESS")) {
            vip.setVisibility(View.VISIBLE);
            gth.setImageResource(R.mipmap.rz);
            autok.setText("已认证");
        } else {
            vip.setVisibility(View.GONE);
            gth.setImageResource(R.mipmap.gth);
            autok.setText("未认证");
        }

        //照片加载
        if (!TextUtils.isEmpty(u.getImageOne())) {
            // Any non-empty stored image sets requestImg, which lets next continue without a new
            // pick.
            requestImg = true;
            FrecsoUtils.loadImage(u.getImageOne(), img1);
            img1.setVisibility(View.VISIBLE);
        } else {
            img1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(u.getImageTwo())) {
            requestImg = true;
            FrecsoUtils.loadImage(u.getImageTwo(), img2);
            img2.setVisibility(View.VISIBLE);
            // Two stored images share the row at half width each. A single image uses the full
            // width with a 3:5 height, so 960 px wide gives 576 px high.
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams((width - IndustryAdapter.dip2px(this, 40)) / 2, (width - IndustryAdapter.dip2px(this, 40)) * 3 / 10);
            img1.setLayoutParams(linearParams1);
            img2.setLayoutParams(linearParams1);
        } else {
            img2.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(width - IndustryAdapter.dip2px(this, 40), (width - IndustryAdapter.dip2px(this, 40)) * 3 / 5);
            img1.setLayoutParams(linearParams1);
        }
        // With no stored images, the add control stays and edit is hidden. Otherwise add is hidden
        // and edit takes its place.
        if (TextUtils.isEmpty(u.getImageOne()) && TextUtils.isEmpty(u.getImageTwo())) {
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        } else {
            add.setVisibility(View.GONE);
        }

    }

    /**
     * 上传证件照向服务器
     */
    private void setImgRequest() {
        // f_img1 is checked first because every document type sends it. The ID types also need
        // f_img2.
        if (TextUtils.isEmpty(f_img1)) {
            ToastUtils.showShort(Authentication_Activity.this, "请先选择认证图片后再进行提交");
        } else {
            String type = "";
            List<String> imgs = new ArrayList<String>();
            // Codes 0 to 3 each send one image under their server type name. Codes 4 and 5 both
            // send the front and then the back as ID_CARD, and stop with a message if either side
            // is missing.
            switch (Integer.parseInt(addImgType)) {
                case 0:
                    type = "BUSINESS_CARD";
                    imgs.add(f_img1);
                    break;
                case 1:
                    type = "EMPLOYMENT_CERTIFICATE";
                    imgs.add(f_img1);
                    break;
                case 2:
                    type = "BADGE";
                    imgs.add(f_img1);
                    break;
                case 3:
                    type = "ENTERPRISE_EMAIL";
                    imgs.add(f_img1);
                    break;
                case 4:
                    if (!TextUtils.isEmpty(f_img1) && !TextUtils.isEmpty(f_img2)) {
                        type = "ID_CARD";
                        imgs.add(f_img1);
                        imgs.add(f_img2);
                    } else {
                        ToastUtils.showShort(Authentication_Activity.this, "身份证认证需要上传正反面照片");
                        return;
                    }
                    break;
                case 5:
                    if (!TextUtils.isEmpty(f_img1) && !TextUtils.isEmpty(f_img2)) {
                        type = "ID_CARD";
                        imgs.add(f_img1);
                        imgs.add(f_img2);
                    } else {
                        ToastUtils.showShort(Authentication_Activity.this, "身份证认证需要上传正反面照片");
                        return;
                    }
                    break;
                default:
                    break;
            }


            // The progress dialog stays open until mHandler receives the upload result. When there
            // is no network, it is closed here at once.
            LoadManager.showLoad(this, "认证图片正在上传中");
            if (!NetWorkUtil.isNetWorkConnected(this)) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            } else {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("type", type);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Uploads the images with the type field. The outcome comes back as a message to
                // mHandler rather than as a return value.
                UpFilesUtil.UpLoadFilesCompress("wqb/mine/uploadAuthImg", map, imgs, mHandler);
            }
        }
    }
}
