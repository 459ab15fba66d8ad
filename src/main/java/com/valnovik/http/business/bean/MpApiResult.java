/*
 * Wraps a response whose payload is in body and whose success depends on code 2000.
 */
package com.valnovik.http.business.bean;

import com.valnovik.xhttp.response.ResponseData;

public class MpApiResult<T> implements ResponseData<T> {

    /**
     * {"code":2000,"message":"请求成功","body":null}
     */
    public int code;
    public String message;
    public T body;

    @Override
    public boolean isSuccess() {
        // An absent code leaves 0, which counts as failure.
        return code == 2000;
    }

    @Override
    public String getMessage() {
        // A null message becomes an empty string.
        return message == null ? "" : message;
    }

    @Override
    public T getData() {
        // getData reads body, because this response has no data key.
        return body;
    }

    @Override
    public String getCode() {
        // code is an int, so this always gives digits, for example "2000".
        return String.valueOf(code);
    }
}
