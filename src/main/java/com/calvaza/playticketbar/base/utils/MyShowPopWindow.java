package com.calvaza.playticketbar.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvaza.playticketbar.personal.adapter.PopwindowAdapter;
import com.calvaza.playticketbar.personal.bean.PopWindowItmBean;

import java.util.List;

/**
 * Menu of PopWindowItmBean rows dropped below an anchor, right-aligned with it. The caller's
 * listener gets the clicks and dismisses the menu itself.
 */
public class MyShowPopWindow extends PopupWindow {

    private final Activity activity;
    private final boolean dimBackground;

    /**
     * widthTenths: the menu's width in tenths of the screen width. dimBackground: dim the screen
     * while the menu shows.
     */
    public MyShowPopWindow(Activity activity, List<PopWindowItmBean> items, AdapterView.OnItemClickListener listener,
                           int widthTenths, boolean dimBackground) {
        super(activity);
        this.activity = activity;
        this.dimBackground = dimBackground;
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new PopwindowAdapter(activity, items));
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setWidth(ContextUtils.getSreenWidth(activity) * widthTenths / 10);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets a touch outside dismiss the menu.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the menu below anchor, or closes it when it is already showing. */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        showAsDropDown(anchor, anchor.getWidth() - getWidth(), 0);
        if (dimBackground) setAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dimBackground) setAlpha(1f);
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
