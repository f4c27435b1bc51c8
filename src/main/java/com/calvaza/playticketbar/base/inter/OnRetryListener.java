package com.calvaza.playticketbar.base.inter;

/**
 * Called by the retry button of the exception page.
 */
public interface OnRetryListener {
    void onRetry();
}
