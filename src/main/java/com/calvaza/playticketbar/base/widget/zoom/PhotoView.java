/*
 * Shows its drawable through three matrices. baseMatrix fits it into the view by the chosen scale
 * type, suppMatrix holds the user's zoom and pan, and drawMatrix is their product after apply
 * pulls the picture back inside the view. Pinches and drags change suppMatrix and double taps
 * animate it, each change going through apply. A new drawable resets suppMatrix, while a new size
 * or scale type rebuilds baseMatrix.
 */
package com.calvaza.playticketbar.base.widget.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An ImageView that zooms: pinch between 1x and 3x, double tap toggles 1x and 2x, and a zoomed
 * picture can be dragged without leaving gaps at its edges. At 1x, or when a drag reaches an edge,
 * the parent (a pager) gets the touch. The scale type set (FIT_CENTER by default) places the
 * picture at 1x.
 */
public class PhotoView extends ImageView {
    private static final float MIN_SCALE = 1f, MID_SCALE = 2f, MAX_SCALE = 3f;
    private final Matrix baseMatrix = new Matrix();
    /**
     * getScale reads this matrix's x scale, so 1 means the picture as fitted, and the 1x–3x limits
     * are relative to that fit.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private ScaleType scaleType;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly, since the override ignores MATRIX and the view always draws
        // through its own matrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // At 2.8 with a factor of 1.2 the target is clamped to 3, so the matrix is scaled
                // by 3/2.8 about the focus point.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x there is nothing to pan, and during a pinch the scale detector moves the
                // picture, so the drag is ignored.
                if (getScale() <= MIN_SCALE || scaleDetector.isInProgress()) return false;
                // dx and dy are the old position minus the new one, so their negatives move the
                // picture with the finger.
                suppMatrix.postTranslate(-dx, -dy);
                // Once the picture touches a side edge, the pager may take the gesture and turn
                // the page.
                if (apply()) disallowParent(false);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x goes to 2x, and at or above it back to 1x: 2.5 returns to 1.
                zoomTo(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType type) {
        if (type == ScaleType.MATRIX) return;
        scaleType = type;
        if (baseMatrix == null) return; // called by the ImageView constructor
        updateBase();
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType == null ? ScaleType.FIT_CENTER : scaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix == null) return; // called by the ImageView constructor
        suppMatrix.reset();
        updateBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBase();
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the drawable into the view as the scale type says. */
    private void updateBase() {
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is fitted until there is a drawable with an intrinsic size and the view has been
        // laid out.
        if (d == null || w <= 0 || h <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        // Other scale types, such as CENTER_CROP, fall back to a centred fit.
        Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                : scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END
                : scaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER;
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h), fit);
        apply();
    }

    /**
     * Keeps the picture centred when smaller than the view and edge to edge when larger, then
     * shows it. Returns true when the picture now touches its left or right edge.
     */
    private boolean apply() {
        Drawable d = getDrawable();
        if (d == null) return true;
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = offset(rect.left, rect.right, getWidth());
        float dy = offset(rect.top, rect.bottom, getHeight());
        // The correction goes into suppMatrix too, so the next gesture starts from the corrected
        // place.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
        return rect.left + dx >= 0 || rect.right + dx <= getWidth();
    }

    /**
     * A picture no larger than the view is centred: 600 px starting at 100 in a 1000 px view moves
     * by 100 to start at 200. A larger one moves only to close a gap at either edge.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    private void zoomTo(final float target, final float focusX, final float focusY) {
        final float from = getScale();
        final long start = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / 200f);
                float scale = from + (target - from) * t;
                // postScale multiplies, so the step is the wanted scale over the current one;
                // going from 1 to 2, at t 0.5 a wanted 1.5 over a current 1.2 gives 1.25.
                float factor = scale / getScale();
                suppMatrix.postScale(factor, factor, focusX, focusY);
                apply();
                // Runs again once per frame on Jelly Bean and later, or every 16 ms before that,
                // until t reaches 1.
                if (t < 1f) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        SDK16.postOnAnimation(PhotoView.this, this);
                    } else {
                        postDelayed(this, 16);
                    }
                }
            }
        });
    }

    private void disallowParent(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A new touch blocks the pager only when zoomed, and a second finger always blocks it, so
        // a pinch is not taken as a page swipe.
        if (action == MotionEvent.ACTION_DOWN) disallowParent(getScale() > MIN_SCALE);
        if (action == MotionEvent.ACTION_POINTER_DOWN) disallowParent(true);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
