/*
 * Extends OpenApiFunction so that codes 9004 and 9100 throw OpenApiException at once, skipping the
 * parent's statistics report. Every other response goes through the parent's handling unchanged.
 */
package com.valnovik.http.business.response;

import com.valnovik.http.business.bean.MpApiResult;
import com.valnovik.http.business.exception.OpenApiException;

/**
 * MPapi前置包装类
 */
@Deprecated
public class PreOpenApiFunction<T> extends OpenApiFunction<T> {

    @Override
    public T apply(MpApiResult<T> response) throws Exception {
        int code = response.code;
        if (code == 9004
                || code == 9100) {
            throw new OpenApiException(code, response.message);
        }

        return super.apply(response);
    }
}
