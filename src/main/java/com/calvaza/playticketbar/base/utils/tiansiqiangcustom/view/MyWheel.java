package com.calvaza.playticketbar.base.utils.tiansiqiangcustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Custom wheel view. UserFrament only keeps a field of this type.
 */
public class MyWheel extends View {

    public MyWheel(Context context) {
        super(context);
    }

    public MyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
