package com.valnovik.wechat.bean;

/**
 * WeChat's answer to a login request; code is WeChat's login code. errCode 0 is success. Posted on
 * RxBus.
 */
public class LoginResult {
    public int errCode;
    public String errStr;
    public String code;
}
