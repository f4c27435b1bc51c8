/*
 * A horizontal row of two text segments inside a blue border. Tapping a segment highlights it and
 * then tells the listener its position. The constructor builds the segments and selects one,
 * setSegmentText labels them, and select repaints every segment so only the chosen one is
 * highlighted.
 */
package com.calvaza.playticketbar.base.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvaza.playticketbar.R;

/**
 * Two-segment switch. Segment 1 starts selected, matching the screens' default charge type 2
 * (segment 1, "免费").
 */
public class SegmentView extends LinearLayout {

    /**
     * Indexed by position. Its length sets both the number of segments and the valid positions, 0
     * and 1.
     */
    private final TextView[] segments = new TextView[2];
    private onSegmentViewClickListener listener;

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int blue = ContextCompat.getColor(context, R.color.blue1);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, blue);
        setBackgroundDrawable(border);
        // Insets the segments by the stroke width so their backgrounds do not cover the 2 px
        // border.
        setPadding(2, 2, 2, 2);
        // 6 dp in pixels, e.g. 12 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < segments.length; i++) {
            final int position = i;
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights first, so the listener already sees the new selection. A tap on
                    // the segment that is already selected still reaches the listener.
                    select(position);
                    if (listener != null) listener.onSegmentViewClick(v, position);
                }
            });
            // Zero width with weight 1 splits the row evenly between the segments, whatever their
            // text.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            segments[i] = tv;
        }
        select(1);
    }

    public void setSegmentText(CharSequence text, int position) {
        // The position must be 0 or 1. Any other value throws ArrayIndexOutOfBoundsException.
        segments[position].setText(text);
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        int blue = ContextCompat.getColor(getContext(), R.color.blue1);
        int white = ContextCompat.getColor(getContext(), R.color.white);
        for (int i = 0; i < segments.length; i++) {
            // The selected segment gets a blue background with white text, and the others get the
            // reverse.
            segments[i].setBackgroundColor(i == position ? blue : white);
            segments[i].setTextColor(i == position ? white : blue);
        }
    }

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }
}
