/*
 * Adapts the OA envelope to xhttp's ResponseData, treating only code 200 as success and giving the
 * numeric code back as text.
 */
package com.valnovik.http.business.bean;

import com.valnovik.xhttp.response.ResponseData;

/**
 * The OA services' envelope: {"code":200,"message":"...","data":...}; only 200 is success.
 */
public class MpOAResult<T> implements ResponseData<T> {

    public int code;
    public String message;
    public T data;

    @Override
    public boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getCode() {
        // For example, code 401 is returned as "401".
        return String.valueOf(code);
    }
}
