/*
 * Draws 27 index letters in rows of equal height and turns finger positions into letter callbacks.
 * onTouchEvent maps y to a row, stores it in touchIndex and invalidates; onDraw paints that row
 * blue and the rest grey. The listener hears of each change of row while touching, and once more
 * on release.
 */
package com.calvaza.playticketbar.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A–Z (then #) index bar. Touching or sliding over it reports the letter under the finger
 * with isTouch true; lifting the finger reports the last letter with isTouch false.
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListenner listener;
    /**
     * -1 means no letter is touched; it is reset on release, so the next press reports even the
     * same letter again.
     */
    private int touchIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
        this.listener = listener;
    }

    private float cellHeight() {
        return (float) getHeight() / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchIndex ? Color.BLUE : Color.GRAY);
            // y is a text baseline: the row's middle plus a third of the text size pushes the
            // glyph down so it sits roughly centred in its row.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cellHeight();
        // Clamped so a finger slid above or below the bar still maps to A or #. With a height of
        // 540 each row is 20px, and y=45 gives index 2, "C". Before layout the height is 0, so the
        // index is 0.
        int index = cell <= 0 ? 0 : Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / cell)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) listener.onTouchLetterChange(true, LETTERS[index]);
                    invalidate();
                }
                // Returning true on down keeps the later move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null && touchIndex >= 0) listener.onTouchLetterChange(false, LETTERS[touchIndex]);
                touchIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean isTouch, String letter);
    }
}
