package com.calvaza.playticketbar.base.bean;

import java.io.Serializable;

/**
 * Envelope of every server reply. code 1000 is success, 1004 a lost token, 1020 "not verified".
 */
public class BaseEntity<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseEntity{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
