/*
 * Answers whether a given adapter position is currently shown on screen.
 */
package com.calvaza.playticketbar.base.widget.stickyheader;

public interface ItemVisibilityAdapter {
    boolean isPositionVisible(int position);
}
