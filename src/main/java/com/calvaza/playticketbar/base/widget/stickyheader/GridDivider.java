package com.calvaza.playticketbar.base.widget.stickyheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the cells of a grid (GridLayoutManager or StaggeredGridLayoutManager):
 * each cell gets half the gap on every side, so neighbours are one gap apart.
 */
public class GridDivider extends RecyclerView.ItemDecoration {
    private final int half;

    public GridDivider(Context context) {
        half = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
