/*
 * Stand-in for RxEasyHttp's com.zhouyou.http.exception.ApiException (not served): why a request
 * failed. The code is the HTTP status, or ERROR_NETWORK / ERROR_PARSE.
 */
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    public static final int ERROR_NETWORK = 1002;
    public static final int ERROR_PARSE = 1001;

    private final int code;

    public ApiException(Throwable cause, int code) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
