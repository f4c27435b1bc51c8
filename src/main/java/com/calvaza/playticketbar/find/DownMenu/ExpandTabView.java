package com.calvaza.playticketbar.find.DownMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvaza.playticketbar.R;

import java.util.ArrayList;

/**
 * A row of filter tabs. Tapping a tab drops its view down below the row (tapping it again, or
 * onPressBack, closes it); only one view is open at a time. Views that are ViewBaseActions are told
 * when they show and hide.
 */
public class ExpandTabView extends LinearLayout {
    private final ArrayList<TextView> mTabs = new ArrayList<>();
    private final ArrayList<PopupWindow> mPopups = new ArrayList<>();

    public ExpandTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** One tab per view, titled by the text of the same index. */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        onPressBack();
        removeAllViews();
        mTabs.clear();
        mPopups.clear();
        int height = getResources().getDisplayMetrics().heightPixels / 2;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < viewArray.size(); i++) {
            final int index = i;
            final TextView tab = (TextView) inflater.inflate(R.layout.item_expand_tab, this, false);
            tab.setText(i < textArray.size() ? textArray.get(i) : "");
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(index);
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);

            final View content = viewArray.get(i);
            PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, height);
            // Not focusable: the back key stays with the screen, which calls onPressBack.
            popup.setFocusable(false);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tab.setSelected(false);
                    if (content instanceof ViewBaseAction) {
                        ((ViewBaseAction) content).hide();
                    }
                }
            });
            mPopups.add(popup);
        }
    }

    private void toggle(int index) {
        PopupWindow popup = mPopups.get(index);
        boolean wasOpen = popup.isShowing();
        onPressBack();
        if (!wasOpen) {
            mTabs.get(index).setSelected(true);
            View content = popup.getContentView();
            if (content instanceof ViewBaseAction) {
                ((ViewBaseAction) content).show();
            }
            popup.showAsDropDown(this);
        }
    }

    public void setTitle(String title, int position) {
        if (position >= 0 && position < mTabs.size()) {
            mTabs.get(position).setText(title);
        }
    }

    public String getTitle(int position) {
        if (position >= 0 && position < mTabs.size()) {
            return mTabs.get(position).getText().toString();
        }
        return "";
    }

    /** Closes the open drop-down; false when none was open. */
    public boolean onPressBack() {
        for (PopupWindow popup : mPopups) {
            if (popup.isShowing()) {
                popup.dismiss();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A drop-down must not outlive its screen's window.
        onPressBack();
        super.onDetachedFromWindow();
    }
}
