package com.valnovik.xhttp.response;

import io.reactivex.functions.Function;

/**
 * Unwraps an envelope to its payload; a failed envelope, or one without payload, ends the stream
 * with an {@link ApiException}.
 */
public class BaseFunction<R extends ResponseData<T>, T> implements Function<R, T> {

    @Override
    public T apply(R response) throws Exception {
        if (!response.isSuccess()) {
            throw new ApiException(response.getCode(), response.getMessage());
        }
        T data = response.getData();
        if (data == null) {
            throw new ApiException(response.getCode(), response.getMessage());
        }
        return data;
    }
}
