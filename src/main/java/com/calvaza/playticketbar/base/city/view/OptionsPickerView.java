package com.calvaza.playticketbar.base.city.view;

import android.content.Context;

/**
 * The three-level province, city and district picker: the shared options picker, whose
 * OnOptionsSelectListener it inherits.
 */
public class OptionsPickerView<T> extends com.calvaza.playticketbar.base.widget.pickerview.OptionsPickerView<T> {

    public OptionsPickerView(Context context) {
        super(context);
    }
}
