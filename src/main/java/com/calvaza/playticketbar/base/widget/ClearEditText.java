/*
 * Shows a clear icon in the right compound slot only while the field is focused and not empty, and
 * empties the field when a touch is released over that slot. The constructor picks and sizes the
 * icon; focus and text changes both go through updateClearIcon, which adds or removes it.
 */
package com.calvaza.playticketbar.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calvaza.playticketbar.R;

/**
 * Edit text with a clear icon on the right, shown while it has focus and text. Tapping the icon
 * empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 of the compound drawables is the right one, so a drawableRight from XML replaces
        // the default delete icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) clearDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_delete);
        // A square icon 1.2 times the text size, truncated: 14px text gives a 16px icon.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from where the right padding and icon begin to the inner edge of the
        // plain padding, covering the icon and its drawable padding; the event still goes on to
        // super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // Also called from the super constructor through onTextChanged, before the icon is set.
        if (clearDrawable == null) return;
        boolean visible = isFocused() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // The drawables are reset only when visibility flips, and the other three slots are kept
        // as they are.
        if ((d[2] != null) != visible) setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }
}
