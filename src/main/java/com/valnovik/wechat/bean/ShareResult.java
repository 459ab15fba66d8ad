package com.valnovik.wechat.bean;

/**
 * WeChat's answer to a share request. errCode 0 is success. Posted on RxBus.
 */
public class ShareResult {
    public int errCode;
    public String errStr;
}
