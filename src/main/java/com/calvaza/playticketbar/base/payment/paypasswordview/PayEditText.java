/*
 * Shows six bordered boxes and keeps the entered characters in a StringBuilder, masking each one
 * as a dot in the box at its position. A caller, typically a Keyboard listener, pushes digits with
 * add and deletes them with remove or removeAll, and the box index is taken from the builder's
 * length. When the length reaches six, the finished password goes to OnInputFinishedListener.
 */
package com.calvaza.playticketbar.base.payment.paypasswordview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes for a pay password, filled one key at a time from a Keyboard. Each entered digit shows
 * as a dot; the sixth calls OnInputFinishedListener.
 */
public class PayEditText extends LinearLayout {

    private static final int LENGTH = 6;

    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }

    /**
     * Box i shows the dot for the (i+1)-th entered character.
     */
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder password = new StringBuilder();
    private OnInputFinishedListener onInputFinishedListener;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(0xFF333333);
            GradientDrawable border = new GradientDrawable();
            border.setColor(0xFFFFFFFF);
            // The border is the density rounded down but at least 1px, for example 3px at density
            // 3.0 or 1px at density 0.75.
            border.setStroke(Math.max(1, (int) density), 0xFFDDDDDD);
            box.setBackground(border);
            boxes[i] = box;
            // Equal weights split the width evenly among the six boxes, each 48dp tall.
            addView(box, new LayoutParams(0, (int) (48 * density), 1));
        }
    }

    /**
     * Appends one digit; ignored once six are entered.
     */
    public void add(String value) {
        if (password.length() >= LENGTH) return;
        password.append(value);
        // After the append, length minus one is the index of the new digit, so the third digit
        // marks boxes[2].
        boxes[password.length() - 1].setText("●");
        // Fires only when the length is exactly six; later adds return early, so the listener does
        // not fire again until a digit is removed.
        if (password.length() == LENGTH && onInputFinishedListener != null) {
            onInputFinishedListener.onInputFinished(password.toString());
        }
    }

    /**
     * Removes the last digit.
     */
    public void remove() {
        if (password.length() == 0) return;
        password.deleteCharAt(password.length() - 1);
        // After the deletion, the new length is the index of the box that held the removed digit;
        // removing from five digits clears boxes[4].
        boxes[password.length()].setText("");
    }

    public void removeAll() {
        password.setLength(0);
        for (TextView box : boxes) box.setText("");
    }

    /**
     * The digits entered so far.
     */
    public String getText() {
        return password.toString();
    }

    public void setOnInputFinishedListener(OnInputFinishedListener onInputFinishedListener) {
        this.onInputFinishedListener = onInputFinishedListener;
    }
}
