package com.garvotor.epassbase.bean;

/**
 * A call that got no answer from the server (no network, a broken reply).
 */
public class ApiErrorResult {

    private String code;
    private String message;
    private String success;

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

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
