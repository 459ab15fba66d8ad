/*
 * Wraps a response whose payload is in data, and reports success leniently from three separate
 * fields.
 */
package com.valnovik.http.business.bean;

import com.valnovik.xhttp.response.ResponseData;

public class HXYApiResult<T> implements ResponseData<T> {

    /**
     * code : 0
     * status : 200
     * success : true
     * message :
     */
    public T data;
    public int code;
    public int status;
    public boolean success;
    public String message;

    @Override
    public boolean isSuccess() {
        // Any one condition is enough: for example status 500, success false and code 1 still
        // count as success. If code is missing it stays 0 and the result also counts as
        // successful.
        return status == 200 || success || code == 0 || code == 1;
    }

    @Override
    public String getMessage() {
        // A null message is replaced with a fixed fallback text, so callers never get null.
        return message == null ? "未知异常" : message;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getCode() {
        // Always returns an empty string and never exposes the numeric code field.
        return "";
    }
}
