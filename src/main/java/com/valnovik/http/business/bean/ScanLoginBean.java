/*
 * Maps a scan login reply to ResponseData. Success is decided by a status string, and the reply
 * carries no code or data.
 */
package com.valnovik.http.business.bean;

import com.valnovik.xhttp.response.ResponseData;

public class ScanLoginBean implements ResponseData<String> {

    /**
     * status : success
     * message : 成功
     */

    public String status;
    public String message;

    @Override
    public boolean isSuccess() {
        // The literal comes first, so a null status gives false instead of throwing.
        return "success".equals(status);
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getCode() {
        return "";
    }

    @Override
    public String getData() {
        return null;
    }
}
