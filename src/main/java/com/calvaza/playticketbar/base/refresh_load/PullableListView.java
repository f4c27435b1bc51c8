/*
 * Tells PullToRefreshLayout whether the list is at an end by checking adapter positions and
 * comparing the edge of the first or last visible child with the list's padding. An empty list
 * allows pulling in both directions.
 */
package com.calvaza.playticketbar.base.refresh_load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView for PullToRefreshLayout: pulls down when scrolled to its top, up when scrolled to
 * its bottom (or when empty).
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        if (getCount() == 0) return true;
        View first = getChildAt(0);
        // The list counts as being at its top only when position 0 is shown and its top edge is
        // not above the top padding, so a partly scrolled first row blocks the pull.
        return getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= getPaddingTop());
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) return true;
        // The child index is the position minus the first visible position; with positions 5 to 9
        // on screen, the last row is child 4.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1
                && (last == null || last.getBottom() <= getHeight() - getPaddingBottom());
    }
}
