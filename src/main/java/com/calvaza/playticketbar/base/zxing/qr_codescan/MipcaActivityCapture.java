package com.calvaza.playticketbar.base.zxing.qr_codescan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.find.view.FindLoadWebViewActivity;
import com.calvaza.playticketbar.find.view.HerdDetailsActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scans a QR code and opens what it names. The camera is a device: its frame here is an image,
 * given as the intent's data uri or picked from the gallery with the button, decoded with zxing.
 * A code whose url carries userId (or is a .../card/{id} page) opens that user's page (the card code of UserQrCodeActivity),
 * one with groupId opens that group (the code of GroupChatQrCodeActivity), any other http url
 * opens in the web view, and other text is shown on the screen.
 */
public class MipcaActivityCapture extends Activity {
    private static final int REQUEST_PICK = 1;
    private ImageView frameView;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_mipca_capture);
        frameView = (ImageView) findViewById(R.id.mipca_frame);
        resultView = (TextView) findViewById(R.id.mipca_result);
        findViewById(R.id.mipca_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK);
            }
        });
        if (getIntent().getData() != null) scan(getIntent().getData());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            scan(data.getData());
        }
    }

    private void scan(Uri uri) {
        Bitmap frame = null;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                frame = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // unreadable image: reported below as no code found
        }
        if (frame != null && Math.max(frame.getWidth(), frame.getHeight()) > 1024) {
            // A photo is scanned and shown at most 1024 px on its longer side: enough for a code,
            // where its full size would need a pixel array as large as the photo.
            float scale = 1024f / Math.max(frame.getWidth(), frame.getHeight());
            frame = Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * scale), Math.round(frame.getHeight() * scale), true);
        }
        if (frame != null) frameView.setImageBitmap(frame);
        handleResult(frame == null ? null : decode(frame));
    }

    /** The text of the QR code in the picture, or null when none is found. */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(binary, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void handleResult(String text) {
        if (TextUtils.isEmpty(text)) {
            resultView.setText("未识别到二维码");
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse(text);
        String userId = uri.isHierarchical() ? uri.getQueryParameter("userId") : null;
        String groupId = uri.isHierarchical() ? uri.getQueryParameter("groupId") : null;
        // the card and group pages name their id as the last path segment: .../card/{id}, .../group/{id}
        List<String> path = uri.getPathSegments();
        if (path.size() >= 2 && TextUtils.isEmpty(userId) && path.get(path.size() - 2).equals("card")) userId = path.get(path.size() - 1);
        if (path.size() >= 2 && TextUtils.isEmpty(groupId) && path.get(path.size() - 2).equals("group")) groupId = path.get(path.size() - 1);
        Intent intent;
        if (!TextUtils.isEmpty(userId)) {
            intent = new Intent(this, UserPersonDetailActivity.class).putExtra("userId", userId);
        } else if (!TextUtils.isEmpty(groupId)) {
            intent = new Intent(this, HerdDetailsActivity.class).putExtra("GroupId", groupId);
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            intent = new Intent(this, FindLoadWebViewActivity.class).putExtra("url", text);
        } else {
            resultView.setText(text);
            return;
        }
        startActivity(intent);
        finish();
    }
}
