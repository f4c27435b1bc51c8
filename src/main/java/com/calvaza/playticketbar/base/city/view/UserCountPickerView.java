/*
 * Narrows the shared options picker to a listener that takes one index. The parent's three-index
 * callback is wrapped, and only its first index is passed on.
 */
package com.calvaza.playticketbar.base.city.view;

import android.content.Context;

import com.calvaza.playticketbar.base.widget.pickerview.OptionsPickerView;

/**
 * One-wheel picker (e.g. the head-count ranges) that reports only the chosen index.
 */
public class UserCountPickerView<T> extends OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1);
    }

    public UserCountPickerView(Context context) {
        super(context);
    }

    public void setOnoptionsSelectListener(final OnOptionsSelectListener listener) {
        super.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The second and third wheel indexes are dropped, so a one-wheel picker sees just
                // its row.
                listener.onOptionsSelect(options1);
            }
        });
    }
}
