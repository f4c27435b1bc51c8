/*
 * Reports a position as visible when it falls within the LinearLayoutManager's first-to-last
 * visible range.
 */
package com.calvaza.playticketbar.base.widget.stickyheader;

import android.support.v7.widget.LinearLayoutManager;

// only compatible with linearlayoutmanager
public class LinearVisibilityAdapter implements ItemVisibilityAdapter {

    private LinearLayoutManager lm;

    public LinearVisibilityAdapter(LinearLayoutManager layoutManager){
        lm = layoutManager;
    }

    @Override
    public boolean isPositionVisible(int position) {
        // Both ends are inclusive: with first 3 and last 7, positions 3 through 7 return true and
        // 8 returns false.
        return lm.findFirstVisibleItemPosition() <= position
                && lm.findLastVisibleItemPosition() >= position;
    }

}
