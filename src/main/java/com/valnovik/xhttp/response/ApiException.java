package com.valnovik.xhttp.response;

/**
 * A server answer whose envelope says it failed: carries the envelope's code and message.
 */
public class ApiException extends Exception {

    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
