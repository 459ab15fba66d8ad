/*
 * Wraps a response whose success depends solely on the code 2000, with the payload in data.
 */
package com.valnovik.http.business.bean;

import com.valnovik.xhttp.response.ResponseData;

public class HxyPlusResult<T> implements ResponseData<T> {

    /**
     * code : 2000
     * message : success
     * accessToken : null
     * refreshToken : null
     * data : null
     */
    public Integer code;
    public String message;
    public String accessToken;
    public String refreshToken;
    public T data;

    @Override
    public boolean isSuccess() {
        // The null check comes first, so a missing code means failure; for example code 2001 is
        // also a failure.
        return null != code && code.equals(2000);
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
        // code is an Integer, so a missing code becomes the text "null" rather than throwing.
        return String.valueOf(code);
    }
}
