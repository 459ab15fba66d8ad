/*
 * Adapts a status/data/message reply to the ResponseData contract. Success means status is exactly
 * 200, so any other 2xx counts as failure. The code is status rendered as text, and a null message
 * is replaced by a fixed default text.
 */
package com.valnovik.http.business.bean.wechat;

import com.valnovik.xhttp.response.ResponseData;

public class WechatApiResult<T> implements ResponseData<T> {

    public int status;
    public T data;
    public String message;

    @Override
    public boolean isSuccess() {
        return status == 200;
    }

    @Override
    public String getMessage() {
        return message == null ? "未知异常" : message;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getCode() {
        return String.valueOf(status);
    }
}
