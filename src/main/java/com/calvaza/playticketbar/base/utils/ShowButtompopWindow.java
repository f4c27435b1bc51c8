/*
 * A popup placed at the bottom of the activity window. Its save button draws a view into a bitmap,
 * inserts it into the media store and reports the result in a toast. Either button dismisses the
 * popup. ShowWindow must be called after construction to display it.
 */
package com.calvaza.playticketbar.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calvaza.playticketbar.R;

/**
 * Bottom menu shown on a long press of the business card: save the card (the screen's
 * R.id.linear, else its whole content) to the photo album, or cancel.
 */
public class ShowButtompopWindow extends PopupWindow implements View.OnClickListener {

    private final Activity activity;

    public ShowButtompopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = View.inflate(activity, R.layout.ly_buttom_save_pop, null);
        view.findViewById(R.id.pop_save_image).setOnClickListener(this);
        view.findViewById(R.id.pop_save_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a non-null background, lets a touch outside
        // or the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimBottom);
    }

    public void ShowWindow() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the popup, and only the save button draws the card first.
        if (v.getId() == R.id.pop_save_image) saveCard();
        dismiss();
    }

    private void saveCard() {
        View card = activity.findViewById(R.id.linear);
        if (card == null) card = activity.findViewById(android.R.id.content);
        // A view that has not been laid out yet has zero size and createBitmap would throw. In
        // that case nothing is saved and no toast appears.
        if (card.getWidth() == 0 || card.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Paints white under the card so its transparent areas come out white in the saved image.
        canvas.drawColor(Color.WHITE);
        card.draw(canvas);
        String url = null;
        try {
            // insertImage returns the new image's URI string, or null when the insert fails. An
            // exception is treated the same as null.
            url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "card", null);
        } catch (Exception ignored) {
        }
        ToastUtils.showShort(activity, url != null ? "已保存到相册" : "保存失败");
    }
}
