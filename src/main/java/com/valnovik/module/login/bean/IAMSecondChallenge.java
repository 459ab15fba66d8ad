/*
 * Fastjson model that binds twelve JSON keys to strings, a list of module codes, two ints and a
 * boolean.
 */
package com.valnovik.module.login.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class IAMSecondChallenge {

    @JSONField(name = "moduleCodes")
    public List<String> moduleCodes;

    /**
     * status and pageLevelNo are primitive ints, so absent keys read as 0; the boolean second
     * likewise reads as false.
     */
    @JSONField(name = "status")
    public int status;

    /**
     * mobile and realMobile are separate keys; nothing here derives one from the other.
     */
    @JSONField(name = "mobile")
    public String mobile;

    @JSONField(name = "realMobile")
    public String realMobile;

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

    @JSONField(name = "second")
    public boolean second;


    @JSONField(name = "msg")
    public String msg;

    @JSONField(name = "pageLevelNo")
    public int pageLevelNo;
}
