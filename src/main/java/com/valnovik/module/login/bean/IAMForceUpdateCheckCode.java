/*
 * Fastjson model with top-level identity and request fields, plus a nested data object that holds
 * only an smsToken.
 */
package com.valnovik.module.login.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class IAMForceUpdateCheckCode {


    @JSONField(name = "moduleCodes")
    public List<String> moduleCodes;

    @JSONField(name = "userName")
    public String userName;

    @JSONField(name = "authChainCode")
    public String authChainCode;

    @JSONField(name = "requestType")
    public String requestType;

    @JSONField(name = "requestNumber")
    public String requestNumber;

    @JSONField(name = "lck")
    public String lck;


    /**
     * Read from the key data; it stays null when the JSON has no such object, so check it before
     * reading smsToken.
     */
    @JSONField(name = "data")
    public DataDTO data;

    public static class DataDTO {

        @JSONField(name = "smsToken")
        public String smsToken;
    }
}
