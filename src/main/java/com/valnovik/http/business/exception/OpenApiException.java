package com.valnovik.http.business.exception;

/**
 * A gateway (open API) failure: the answer's code, or the HTTP status, with its message.
 */
public class OpenApiException extends Exception {

    public final int code;

    public OpenApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
