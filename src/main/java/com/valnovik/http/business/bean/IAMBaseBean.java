/*
 * Maps an IAM response with fastjson annotations; success and the message come from the string
 * fields.
 */
package com.valnovik.http.business.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class IAMBaseBean {

    /**
     * Each JSONField name matches its Java field name.
     */
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "errorMessage")
    public String errorMessage;
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "code")
    public String code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "second")
    public String second;
    @JSONField(name = "data")
    public String data;
    @JSONField(name = "success")
    public boolean success;


    /**
     * Returns true only when status equals "success" exactly; the boolean success field is not
     * consulted.
     */
    public boolean isSuccess() {
        if (null == status) {
            return false;
        } else if (TextUtils.equals(status,"success")){
            return true;
        }else return false;
    }

    /**
     * Prefers message and falls back to errorMessage, so it returns null when both are null; msg
     * is never used here.
     */
    public String getMsg() {
        return null == message ? errorMessage : message;
    }
}
