package com.calvaza.playticketbar.base.inter;

/**
 * Result of a request: data on success (code 1000), a failure, or the server's code and message.
 */
public interface ApiCallBack<T> {
    void onSucc(T data);

    void onFail();

    void onMessage(int code, String message);
}
