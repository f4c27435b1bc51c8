/*
 * Lets the user supply one image for a slot, either by taking a photo or by picking one from the
 * gallery, and returns it to the caller. Each of a1 to a6 stores a slot index from 0 to 5 in type
 * and opens the choice dialog. The camera path goes through letCamera, which fixes the output file
 * in photoPath before capture starts. When either request completes, onActivityResult replies with
 * result code 10132 and the extras add, type (as a string) and img (the file path), then finishes.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.FileUtil;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Function:上传正面资料
 */
public class IdentityManagement extends BaseActivity {

    /**
     * Set by letCamera before the camera starts and read back when request 1 returns. It is kept
     * across recreation through the saved instance state.
     */
    private String photoPath;
    /**
     * Slot index set by a1 to a6; it is only read when building the reply.
     */
    private int type = 0;

    /**
     * 拍照选择图片
     *
     * @param v
     */
    public void a1(View v) {
        // a1 to a6 differ only in the slot index they store. type must be set before the dialog
        // opens because the reply reads it after the picker returns.
        type = 0;
        showDialog6();
    }

    public void a2(View v) {
        type = 1;
        showDialog6();
    }

    public void a3(View v) {
        type = 2;
        showDialog6();
    }

    public void a4(View v) {
        type = 3;
        showDialog6();
    }

    public void a5(View v) {
        type = 4;
        showDialog6();
    }

    public void a6(View v) {
        type = 5;
        showDialog6();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //拍照开
            case 1:
                // -1 is Activity.RESULT_OK; a cancelled capture leaves the screen open and sends
                // nothing back. The camera writes to the EXTRA_OUTPUT file, so the path comes from
                // photoPath, not from data.
                if (resultCode == -1) {
                    Toast.makeText(this, "拍摄成功", Toast.LENGTH_SHORT).show();
                    Log.i("abc", "拍照传过来的值" + photoPath);
                    Intent intent = new Intent();
                    intent.putExtra("add", "add");
                    intent.putExtra("type", type + "");
                    intent.putExtra("img", photoPath);
                    // Both branches reply with the same result code and extras, so the caller
                    // cannot tell camera from gallery by them.
                    this.setResult(10132, intent);
                    finish();
                }
                break;
            //相册开
            case 101:
                // A cancelled pick gives null data and returns without a reply.
                if (data == null || data.equals("")) {

                    return;
                }
                Uri uri = data.getData();
                if (uri != null) {
                    ContentResolver cr = this.getContentResolver();
                    // All columns are queried and DATA is looked up by name. A missing column,
                    // null cursor or empty result returns without a reply, and the finally block
                    // closes the cursor on every path.
                    Cursor cursor = cr.query(uri, null, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    String imgPath;
                    try {
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (index < 0 || !cursor.moveToFirst()) {
                            return;
                        }
                        imgPath = cursor.getString(index); // 图片文件路径
                    } finally {
                        cursor.close();
                    }
                    Log.i("abc", "相册返回的图片" + imgPath);
                    Intent intent = new Intent();
                    intent.putExtra("add", "add");
                    intent.putExtra("type", type + "");
                    intent.putExtra("img", imgPath);
                    this.setResult(10132, intent);
                    finish();

                }
                break;
        }
    }


    private void showDialog6() {

        View layout = LayoutInflater.from(this).inflate(R.layout.mydialogphoto, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(layout);
        builder.show();
        TextView d1 = (TextView) layout.findViewById(R.id.d1);
        TextView d2 = (TextView) layout.findViewById(R.id.d2);
        TextView d3 = (TextView) layout.findViewById(R.id.d3);

        // d1 takes a photo into the "abc" subfolder, d2 opens the gallery with request 101, and d3
        // only closes the dialog.
        d1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                letCamera("abc");
                builder.dismiss();
            }
        });

        d2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent picture = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                IdentityManagement.this.startActivityForResult(picture, 101);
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

    /**
     * Builds FileUtil.filePath(1), then strId, then a yyyyMMddHHmmss timestamp plus .png, creating
     * missing folders, so each capture gets a file named to the second.
     */
    protected void letCamera(String strId) {
        Intent imageCaptureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置启动系统默认的应用程序，来完成图片的获取操作（拍照）
        imageCaptureIntent.addCategory(Intent.CATEGORY_DEFAULT);

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = format.format(new Date()) + ".png";
        String strImgPath1 = FileUtil.filePath(1) + "/" + strId;
        File out = new File(strImgPath1);
        if (!out.exists()) {
            out.mkdirs();
        }
        File out1 = new File(strImgPath1, fileName);
        photoPath = strImgPath1 + "/" + fileName;
        // photoPath ends up as the absolute path of out1, which is what the reply sends.
        photoPath = out1.getAbsolutePath();
        Uri uri = Uri.fromFile(out1);
        // The camera app is told to save the full image to this file Uri.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        imageCaptureIntent
                .putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(imageCaptureIntent, 1);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a capture result arriving after recreation still knows the file and slot.
        outState.putString("photoPath", photoPath);
        outState.putInt("type", type);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("photoPath");
        type = savedInstanceState.getInt("type", 0);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "上传正面资料", null, -1, null, 0);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_identity_management;
    }
}
