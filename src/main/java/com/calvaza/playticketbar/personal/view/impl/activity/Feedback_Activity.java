/*
 * Feedback form that collects a required description, an optional phone number and up to four
 * gallery images, then uploads them. Picked image paths are added to imgs. showImg places that
 * list on the four slots img1 to img4 in order and hides the add tile once all four are filled,
 * and a long press on a slot asks to remove the matching list entry. SubmitOpinions checks the
 * inputs and passes the form and paths to UpFilesUtil. The outcome comes back as a Message to
 * mHandler, which shows a toast and closes the screen on success.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:意见反馈
 */
public class Feedback_Activity extends BaseActivity {

    @Bind(R.id.img1)
    SimpleDraweeView img1;
    @Bind(R.id.img2)
    SimpleDraweeView img2;
    @Bind(R.id.img3)
    SimpleDraweeView img3;
    @Bind(R.id.img4)
    SimpleDraweeView img4;
    @Bind(R.id.add)
    RelativeLayout add;
    @Bind(R.id.describe)
    EditText describe;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.hint)
    TextView hint;
    private NoMvpModel model;
    /**
     * Local file paths of the chosen images; list position i is shown in slot i+1.
     */
    private List<String> imgs;
    private String imgOne,imgTwo,imgThree,imgFour;


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "意见反馈", null, -1, null, 0);
        // imgs is created here, before any pick can add to it.
        imgs = new ArrayList<String>();
        WindowManager wm1 = this.getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();
        //加号显示
       int widthAndHeight = (int) ((width1 - getResources().getDimension(R.dimen.x100))/4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthAndHeight,widthAndHeight);
        // The same params object, with an x20 left margin, is shared by all four image slots and
        // the add tile, so they all get the same size and spacing.
        params.setMargins((int)getResources().getDimension(R.dimen.x20),0,0,0);
        hint.setVisibility(View.GONE);
        img1.setLayoutParams(params);
        img2.setLayoutParams(params);
        img3.setLayoutParams(params);
        img4.setLayoutParams(params);
        // Start with no images: slots and hint hidden, only the add tile visible.
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        img4.setVisibility(View.GONE);
        add.setLayoutParams(params);

        model = new NoMvpModel();

        // Each slot's long press removes the image at its own list index; returning false leaves
        // the event unconsumed.
        img1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HideImg(0);
                return false;
            }
        });
        img2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HideImg(1);
                return false;
            }
        });
        img3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HideImg(2);
                return false;
            }
        });
        img4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HideImg(3);
                return false;
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.activity_feedback;
    }


    @OnClick({R.id.submit, R.id.add})
    public void onClick(View view) {
        // submit and add share this handler through the generated binder and are told apart by id.
        switch (view.getId()) {
            case R.id.submit:
                SubmitOpinions();
                break;
            case R.id.add:
                showDialog6();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //提交意见
    private void SubmitOpinions() {
        // Both inputs are trimmed, so surrounding spaces don't count toward the phone length.
        String des = describe.getText().toString().trim();
        String mobile = phone.getText().toString().trim();
        // The description is required. The phone may be empty, but if given it must be exactly 11
        // characters, so a 10-character entry is rejected.
        if (des == null || des.equals("")) {
            ToastUtils.showShort(this, "请填写你的问题和意见");
            return;
        }
        if (mobile != null && !mobile.equals("")) {
            if (mobile.length() != 11) {
                ToastUtils.showShort(this, "请填写正确的手机号码");
                return;
            }
        }
        // The loader is shown before the offline check, so that branch dismisses it itself.
        LoadManager.showLoad(this, "正在提交意见反馈中");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("content", des);
        // phone is sent even when empty, as an empty string.
        map.put("phone", mobile);

        if(!NetWorkUtil.isNetWorkConnected(App.context)){
            ToastUtils.showShort(App.context,App.context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            return;
        }

        // With no picked images null is passed instead of the empty list; in both cases mHandler
        // gets the outcome.
        if (imgs != null && imgs.size() > 0) {
            UpFilesUtil.UpLoadFilesCompress1(HttpUrls.ENDPOINT + "wqb/system/feedBack", map, imgs, mHandler);

        } else {
            UpFilesUtil.UpLoadFilesCompress1(HttpUrls.ENDPOINT + "wqb/system/feedBack", map, null, mHandler);


        }
    }

    /**
     * Dismisses the loader for every message before acting on what. 17 toasts success and
     * finishes, 51 and 34 show failure toasts and keep the form, and any other value does nothing
     * more.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            LoadManager.dismissLoad();
            super.handleMessage(msg);
            switch (msg.what) {
                case 51:
                    ToastUtils.showLong(Feedback_Activity.this, "服务器故障！");
                    break;
                case 17:
                    ToastUtils.showShort(Feedback_Activity.this, "您的意见反馈已提交成功，我们会尽快进行处理的！");
                    LoadManager.dismissLoad();
                    Feedback_Activity.this.finish();
                    break;
                    case 34:
                        ToastUtils.showLong(Feedback_Activity.this, "意见反馈提交失败！");
                        break;

            }
        }
    };


    //从相册中选照片
    private void showDialog6() {
        // d1 is hidden here, so the dialog offers only d2, which opens the gallery picker with
        // request 101, and d3, which just closes it.
        View layout = LayoutInflater.from(this).inflate(R.layout.mydialogphoto, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(layout);
        builder.show();
        TextView d1 = (TextView) layout.findViewById(R.id.d1);
        TextView d2 = (TextView) layout.findViewById(R.id.d2);
        TextView d3 = (TextView) layout.findViewById(R.id.d3);
        d1.setVisibility(View.GONE);
        d1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                builder.dismiss();
            }
        });

        d2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent picture = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Feedback_Activity.this.startActivityForResult(picture, 101);
                builder.dismiss();
            }
        });

        d3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

    }

    //  获取图片路径 响应startActivityForResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 is handled. resultCode is not checked, and a cancelled pick returns
        // with null data.
        switch (requestCode) {
            //相册开
            case 101:
                if (data == null || data.equals("")) {

                    return;
                }
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                // Queries only the DATA column of the picked image, which holds its file path.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = cr.query(uri, proj, null, null, null);
                cursor.moveToFirst();
                // Column 0 is the only projected one, DATA, taken as the file path.
                String imgPath = cursor.getString(0); // 图片文件路径
                cursor.close();
                Log.i("abc", "相册返回的图片" + imgPath);
                // Each pick adds one path. The count stays within four because showImg hides the
                // add tile once a fourth image is shown.
                imgs.add(imgPath);
                //加载显示，同时修改图片加号的显示
                showImg();
                break;
        }
    }

    //删除图片
    private void HideImg(final int index) {
        CustomDialog.showCustomMessageNoTileEdit2(Feedback_Activity.this, "确定要删除此图片", "取消",
                "删除", new DialogOnclick() {
                    @Override
                    public void confirm() {
                        // Removing shifts later paths down one place, and showImg then redraws
                        // from the list: with [a, b, c], long-pressing img2 removes b, leaving c
                        // in img2 and img3 hidden.
                        if (imgs != null && imgs.size() > 0) {
                            imgs.remove(index);
                        }
                        showImg();
                    }

                    // Cancelling keeps the image.
                    @Override
                    public void cancel() {

                    }
                });

    }


    //显示图片
    private void showImg() {
        // Each pass i shows slot i+1 and hides every slot after it, so after the last pass exactly
        // the first size() slots are visible. For example, two paths leave img1 and img2 shown,
        // img3 and img4 hidden and add visible. Only the fourth pass hides add.
        if(imgs != null && imgs.size() > 0){
            hint.setVisibility(View.VISIBLE);
            for(int i = 0; i < imgs.size();i ++){
                switch (i){
                    case 0:
                        FrecsoUtils.loadFileImage(imgs.get(i),img1);
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.GONE);
                        img3.setVisibility(View.GONE);
                        img4.setVisibility(View.GONE);
                        add.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        FrecsoUtils.loadFileImage(imgs.get(i),img2);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.GONE);
                        img4.setVisibility(View.GONE);
                        add.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        FrecsoUtils.loadFileImage(imgs.get(i),img3);
                        img3.setVisibility(View.VISIBLE);
                        img4.setVisibility(View.GONE);
                        add.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        FrecsoUtils.loadFileImage(imgs.get(i),img4);
                        img4.setVisibility(View.VISIBLE);
                        add.setVisibility(View.GONE);
                        break;
                }
            }
        }
        else {
            // An empty list restores the first state: slots and hint hidden, add tile shown.
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            hint.setVisibility(View.GONE);
        }
    }
}
