package com.valnovik.http;

/**
 * The envelope of the legacy API: {"code":0,"msg":"...","data":...}; 0 is success.
 */
public class BaseRspBean<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
