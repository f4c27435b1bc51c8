/*
 * Contract for producing the header view of a given RecyclerView item position, with an invalidate
 * hook.
 */
package com.calvaza.playticketbar.base.widget.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderProvider {

    void invalidate();
    View getHeader(RecyclerView parent, int position);

}
