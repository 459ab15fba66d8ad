package com.valnovik.xhttp.response;

/**
 * The envelope of one server answer: whether it succeeded, its message and code, and its payload.
 */
public interface ResponseData<T> {

    boolean isSuccess();

    String getMessage();

    T getData();

    String getCode();
}
