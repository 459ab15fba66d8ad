package com.garvotor.epassbase.callback;

import com.garvotor.epassbase.bean.ApiErrorResult;
import com.garvotor.epassbase.bean.ApiResult;

/**
 * Result of one Epass SDK call: the server's answer, or the error that kept the call from getting
 * one.
 */
public interface ApiResultCallBack<T> {

    void success(ApiResult<T> result);

    void error(ApiErrorResult result);
}
