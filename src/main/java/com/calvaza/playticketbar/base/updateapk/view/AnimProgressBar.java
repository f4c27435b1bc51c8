/*
 * Draws a rounded grey track, a blue bar filled to progress/max, and an optional bitmap centred on
 * the bar's head. The flip runnable toggles secondFrame and redraws every 200 ms. Attaching to a
 * window starts it, detaching removes it, and setProgress posts it again when a full bar drops
 * below max. The height follows the taller bitmap, with 12 dp as the minimum.
 */
package com.calvaza.playticketbar.base.updateapk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar whose head carries a small animation: the two buffered bitmaps take
 * turns every 200 ms until the bar is full.
 */
public class AnimProgressBar extends View {

    private int max = 100;
    private int progress;
    private Bitmap bitmapBuffer1;
    private Bitmap bitmapBuffer2;
    private boolean secondFrame;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            secondFrame = !secondFrame;
            invalidate();
            // Reposts itself only while the bar is unfinished, so a full bar stops ticking.
            if (progress < max) postDelayed(this, 200);
        }
    };

    public AnimProgressBar(Context context) {
        this(context, null);
    }

    public AnimProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE0E0E0);
        barPaint.setColor(0xFF2F80ED);
    }

    public void setMax(int max) {
        // Clamped to at least 1 so that onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Taken before the clamp, so flip is posted again only on a move from full to not full,
        // e.g. max 100 with progress going from 100 to 40. A loop that is already running keeps
        // reposting itself.
        boolean wasRunning = this.progress < max;
        this.progress = Math.max(0, Math.min(max, progress));
        if (!wasRunning && this.progress < max) post(flip);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setBitmapBuffer1(Bitmap bitmap) {
        bitmapBuffer1 = bitmap;
        requestLayout();
    }

    public void setBitmapBuffer2(Bitmap bitmap) {
        bitmapBuffer2 = bitmap;
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the ticking once the view has a window.
        postDelayed(flip, 200);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 12 dp minimum is raised to the taller bitmap, then padding is added; e.g. density 2
        // and a 30 px bitmap give 30.
        int height = (int) (12 * getResources().getDisplayMetrics().density);
        if (bitmapBuffer1 != null) height = Math.max(height, bitmapBuffer1.getHeight());
        if (bitmapBuffer2 != null) height = Math.max(height, bitmapBuffer2.getHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The bar is 8 dp thick, and its ends are rounded with a 4 dp radius.
        float half = 4 * getResources().getDisplayMetrics().density;
        rect.set(left, centerY - half, right, centerY + half);
        canvas.drawRoundRect(rect, half, half, trackPaint);
        // e.g. a 200 px track at progress 25 of 100 puts the head 50 px past left.
        float head = left + (right - left) * progress / max;
        rect.set(left, centerY - half, head, centerY + half);
        canvas.drawRoundRect(rect, half, half, barPaint);
        // Falls back to bitmapBuffer1 when the second frame is missing, so a single bitmap is
        // drawn steadily.
        Bitmap bitmap = secondFrame && bitmapBuffer2 != null ? bitmapBuffer2 : bitmapBuffer1;
        if (bitmap != null) {
            // Centres the bitmap on the head but keeps it inside the track, so at 0 or at full
            // progress it is drawn whole.
            float x = Math.max(left, Math.min(right - bitmap.getWidth(), head - bitmap.getWidth() / 2f));
            canvas.drawBitmap(bitmap, x, centerY - bitmap.getHeight() / 2f, null);
        }
    }
}
