package com.garvotor.epassbase.bean;

/**
 * The Epass server's envelope. The sign-in centre answers with code and message, the service
 * APIs with status and msg; the observers copy the second pair into the first.
 */
public class ApiResult<T> {

    private String code;
    private String message;
    private String status;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
