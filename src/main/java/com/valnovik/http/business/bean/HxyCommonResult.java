/*
 * Wraps a response that has only a status and a message, with no payload or code.
 */
package com.valnovik.http.business.bean;

import com.valnovik.xhttp.response.ResponseData;

public class HxyCommonResult implements ResponseData<String> {

    public String status;
    public String message;

    @Override
    public boolean isSuccess() {
        // Success only when status is exactly "success", case-sensitive; a null status gives
        // false.
        return "success".equals(status);
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HxyCommonResult{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    @Override
    public String getCode() {
        // There is no code in this response, so this always returns null.
        return null;
    }

    @Override
    public String getData() {
        // Returns an empty string rather than any payload.
        return "";
    }
}
