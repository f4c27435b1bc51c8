package com.calvaza.playticketbar.base.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.calvaza.playticketbar.base.widget.ClearEditText;

/**
 * Clearable edit text for a bank card number, shown in groups of four digits.
 */
public class Clear_RongDivision_EditText extends ClearEditText {

    public Clear_RongDivision_EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 19 digits at most, plus the 4 separating spaces.
        new AddSpaceTextWatcher(this, 23);
    }
}
