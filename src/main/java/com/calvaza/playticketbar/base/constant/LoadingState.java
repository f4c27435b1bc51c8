/*
 * Four loading states a screen can be in: loading, empty, no network, error.
 */
package com.calvaza.playticketbar.base.constant;

/**
 * 状态 加载中,空数据,网络错误,加载失败
 */

public enum LoadingState {
    STATE_LOADING, STATE_EMPTY, STATE_NO_NET, STATE_ERROR
}
