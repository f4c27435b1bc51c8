/*
 * Callback that receives an ObservableScrollView with its new and old x/y scroll offsets.
 */
package com.calvaza.playticketbar.base.refresh_load;

public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                         int oldx, int oldy);


}
