/*
 * Draws a column of adapter rows with the row under pos in the centre, and moves pos by drag,
 * fling and tap. A drag moves pos directly; a fling, a tap or a lifted finger animates pos to a
 * whole row over 250 ms. Only when that animation ends does settle round pos and report the row to
 * the listener. setCurrentItem and setAdapter change pos without reporting, and in cyclic mode pos
 * may pass either end while the rows wrap.
 */
package com.calvaza.playticketbar.base.widget.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.calvaza.playticketbar.base.widget.pickerview.adapter.WheelAdapter;
import com.calvaza.playticketbar.base.widget.pickerview.listener.OnItemSelectedListener;
import com.calvaza.playticketbar.base.widget.pickerview.model.IPickerViewData;

/**
 * A vertical wheel: rows from a WheelAdapter, the centre row is the selected one. Drag, fling or
 * tap a row to move it; the wheel then snaps to a row and reports it to the listener.
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic;
    private String label;
    // rows shown above and below the centre row
    private int visibleHalf = 3;
    // scroll position in rows; the centre row is Math.round(pos)
    private float pos;
    /**
     * The row height is 2.2 times the text size; text is 16 sp, so with a scaled density of 3 the
     * text is 48 px and a row is 105.6 px.
     */
    private final float itemHeight;
    private final Paint outerPaint;
    private final Paint centerPaint;
    private final Paint linePaint;
    private final GestureDetector gestureDetector;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        itemHeight = textSize * 2.2f;
        outerPaint = newPaint(0xFFA8A8A8, textSize);
        centerPaint = newPaint(0xFF2A2A2A, textSize);
        linePaint = newPaint(0xFFD5D5D5, textSize);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Lets a touch catch a wheel that is still gliding, without calling its listener.
                stopAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so later rows come to the
                // centre; with 100 px rows, a 250 px drag adds 2.5.
                pos = clamp(pos + distanceY / itemHeight);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Aims 0.3 s of the fling's speed ahead: an upward fling of -2000 px/s with 100 px
                // rows adds 6 rows.
                smoothScrollTo(Math.round(pos - velocityY * 0.3f / itemHeight));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Turns the tap's distance from the centre into rows; 150 px below the centre with
                // 100 px rows, starting from row 3, gives round(4.5), which is row 5.
                smoothScrollTo(Math.round(pos + (e.getY() - getHeight() / 2f) / itemHeight));
                return true;
            }
        });
    }

    private static Paint newPaint(int color, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps the row when the list shrinks (a shorter month); an empty list keeps the preset.
        int count = getItemsCount();
        if (count > 0 && pos > count - 1) pos = count - 1;
        if (pos < 0) pos = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Text drawn after the centre row, e.g. "年".
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setVisibleHalf(int visibleHalf) {
        // Keeps at least one row on each side; the height depends on this value, hence
        // requestLayout.
        this.visibleHalf = Math.max(1, visibleHalf);
        requestLayout();
    }

    /**
     * Selects a row without calling the listener. The index is kept as is and fitted to the list
     * when it is read, so it may be set before the list is filled.
     */
    public void setCurrentItem(int index) {
        stopAnimation();
        pos = index;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return 0;
        int index = Math.round(pos);
        // Wraps in both directions: with 12 rows, pos -1 gives 11 and pos 13 gives 1.
        if (cyclic) return ((index % count) + count) % count;
        return Math.max(0, Math.min(count - 1, index));
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float clamp(float p) {
        if (cyclic) return p;
        // The inner max keeps an empty list at 0 instead of a range ending at -1.
        return Math.max(0, Math.min(Math.max(0, getItemsCount() - 1), p));
    }

    private void stopAnimation() {
        if (animator != null) {
            // cancel() still fires onAnimationEnd, so the listeners are removed first to keep
            // settle and the item listener from running.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void smoothScrollTo(int target) {
        stopAnimation();
        final float end = clamp(target);
        animator = ValueAnimator.ofFloat(pos, end);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pos = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared first so onTouchEvent sees no running animation; pos is set to the exact
                // end to drop any rounding in the last frame.
                animator = null;
                pos = end;
                settle();
            }
        });
        animator.start();
    }

    private void settle() {
        // Snaps pos to the whole row it shows, which in cyclic mode also folds it back into the
        // list (13 becomes 1 with 12 rows). The listener is called every time, even when the row
        // has not changed.
        pos = getCurrentItem();
        invalidate();
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(getCurrentItem());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // The detector runs first, so an animation started by a fling or tap is left alone, while
        // a plain lift snaps to the nearest row. Returning true keeps the rest of the gesture
        // coming here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && animator == null) {
            smoothScrollTo(Math.round(pos));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the centre row plus visibleHalf rows on each side, 7 rows by default.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (itemHeight * (visibleHalf * 2 + 1)));
    }

    private String getText(int index) {
        Object item = adapter.getItem(index);
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = getItemsCount();
        if (count == 0) return;
        float p = clamp(pos);
        // One extra row on each side, and a loop of visibleHalf*2+4 rows, draw the rows that are
        // half out of view while scrolling; with visibleHalf 3 and p 5.4 it draws rows 1 to 10.
        int first = (int) Math.floor(p) - visibleHalf - 1;
        for (int i = first; i <= first + visibleHalf * 2 + 3; i++) {
            if (!cyclic && (i < 0 || i >= count)) continue;
            boolean centre = Math.abs(i - p) < 0.5f;
            Paint paint = centre ? centerPaint : outerPaint;
            String text = getText(((i % count) + count) % count);
            if (centre && label != null) text += label;
            float size = paint.getTextSize();
            float width = paint.measureText(text);
            // Long names shrink to fit the column.
            if (width > getWidth() && getWidth() > 0) paint.setTextSize(size * getWidth() / width);
            // Shifting the baseline by half of ascent plus descent centres the text on its row.
            float y = centerY + (i - p) * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
            // The paints are shared by all rows, so the size shrunk for a long name is put back.
            paint.setTextSize(size);
        }
    }
}
