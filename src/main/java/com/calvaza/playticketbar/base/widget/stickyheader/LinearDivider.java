/*
 * Reserves one pixel under each row except the last and paints a line in the divider2 colour into
 * it. The line runs from marginLeft inside the list's left padding to marginRight inside its right
 * padding.
 */
package com.calvaza.playticketbar.base.widget.stickyheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvaza.playticketbar.R;

/**
 * A one-pixel line under every row of a vertical list but the last, inset by marginLeft and
 * marginRight pixels from the list's edges.
 */
public class LinearDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int marginLeft;
    private final int marginRight;

    public LinearDivider(Context context, int marginLeft, int marginRight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        paint.setColor(context.getResources().getColor(R.color.divider2));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // The last adapter position, state.getItemCount() - 1, gets no space, so no line closes
        // the list.
        outRect.set(0, 0, 0, pos < state.getItemCount() - 1 ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) continue;
            // The line sits just past the child's bottom margin, in the pixel that getItemOffsets
            // reserved.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + 1, paint);
        }
    }
}
