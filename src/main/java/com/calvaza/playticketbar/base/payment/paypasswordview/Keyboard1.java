package com.calvaza.playticketbar.base.payment.paypasswordview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same number pad, under the name the pay-password check screen's layout uses.
 */
public class Keyboard1 extends Keyboard {

    public Keyboard1(Context context) {
        super(context);
    }

    public Keyboard1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
